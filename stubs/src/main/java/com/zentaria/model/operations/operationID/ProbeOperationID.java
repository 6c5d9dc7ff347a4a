// Stand-in for the platform's com.zentaria.model.operations.operationID.ProbeOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import java.util.List;

public enum ProbeOperationID {
	BOUNDARY, BOUNDARYPOINT, DOMAIN, DOMAINPOINT, EDGE, MASSCONTRIBUTIONS, MASSPROPERTIES, POINTEXPR;

	public static ProbeOperationID[][] getGrouped(int dim) {
		return null;
	}

	public String getID() {
		return null;
	}

	public static Object getId(String operationId) {
		return null;
	}

	public static Object getMass() {
		return null;
	}
}
