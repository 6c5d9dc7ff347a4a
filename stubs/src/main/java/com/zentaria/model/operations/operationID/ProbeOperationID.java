// Stand-in for the platform's com.zentaria.model.operations.operationID.ProbeOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import java.util.List;

public enum ProbeOperationID {
	BOUNDARY, BOUNDARYPOINT, DOMAIN, DOMAINPOINT, EDGE, MASSCONTRIBUTIONS, MASSPROPERTIES, POINTEXPR;

	public static ProbeOperationID[][] getGrouped(int dim) {
		// The probes on entities of the dimension, one group: domains 3, boundaries 2, edges 1.
		switch (dim) {
		case 3:
			return new ProbeOperationID[][] {{DOMAIN, DOMAINPOINT}};
		case 2:
			return new ProbeOperationID[][] {{BOUNDARY, BOUNDARYPOINT}};
		case 1:
			return new ProbeOperationID[][] {{EDGE}};
		default:
			return new ProbeOperationID[0][];
		}
	}

	public String getID() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public static Object getId(String operationId) {
		return null;
	}

	public static Object getMass() {
		return null;
	}
}
