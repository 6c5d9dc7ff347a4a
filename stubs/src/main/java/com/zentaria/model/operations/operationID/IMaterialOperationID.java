// Stand-in for the platform's com.zentaria.model.operations.operationID.IMaterialOperationID: material operation ids, looked up by id.
package com.zentaria.model.operations.operationID;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IMaterialOperationID {
	public static final Map<String, IMaterialOperationID> idToOperationID = new HashMap<String, IMaterialOperationID>(
			Map.of("Common", MaterialOperationID.COMMON, "Link", MaterialOperationID.LINK, "Switch", MaterialOperationID.SWITCH));

	public static List<String> GLOBAL() {
		return new java.util.ArrayList<>();
	}

	public static Object LAYERED() {
		return null;
	}

	public static List<String> LOCAL() {
		return new java.util.ArrayList<>();
	}

	public static IMaterialOperationID getID(String operationID) {
		return idToOperationID.get(operationID);
	}

	/** Common materials go under the global definitions and into components; links and switches only into components. */
	public default boolean isGlobal() {
		return this == MaterialOperationID.COMMON;
	}

	public default boolean isLocal() {
		return true;
	}

	public default boolean allowAddFromMatLib() {
		return this == MaterialOperationID.COMMON;
	}

	public default String getIcon() {
		return null;
	}
}
