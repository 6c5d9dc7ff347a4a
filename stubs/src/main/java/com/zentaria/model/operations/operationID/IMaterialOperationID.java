// Stand-in for the platform's com.zentaria.model.operations.operationID.IMaterialOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.operations.cpl.CplOperationID;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMaterialOperationID {
	public static final Map<String, IMaterialOperationID> idToOperationID = new HashMap<String, IMaterialOperationID>();

	public IMaterialOperationID() {
	}

	public static List<String> GLOBAL() {
		return null;
	}

	public static Object LAYERED() {
		return null;
	}

	public static List<String> LOCAL() {
		return null;
	}

	public static CplOperationID.ID getID(String operationID) {
		return null;
	}

	public String getIcon() {
		return null;
	}
}
