// Stand-in for the platform's com.zentaria.model.operations.operationID.ProbeOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import java.util.List;

public enum ProbeOperationID {
	BOUNDARY, BOUNDARYPOINT, DOMAIN, DOMAINPOINT, EDGE, MASSCONTRIBUTIONS, MASSPROPERTIES, POINTEXPR;

	public static ProbeOperationID[][] getGrouped(int dim) {
		// The probes on entities of the dimension, one group: domains 3, boundaries 2, edges 1; then mass properties.
		switch (dim) {
		case 3:
			return new ProbeOperationID[][] {{DOMAIN, DOMAINPOINT}, {MASSPROPERTIES}};
		case 2:
			return new ProbeOperationID[][] {{BOUNDARY, BOUNDARYPOINT}, {MASSPROPERTIES}};
		case 1:
			return new ProbeOperationID[][] {{EDGE}, {MASSPROPERTIES}};
		default:
			return new ProbeOperationID[0][];
		}
	}

	public String getID() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	/** The operation id, as getID gives it. */
	@Override
	public String toString() {
		return getID();
	}

	public static Object getId(String operationId) {
		return null;
	}

	public static Object getMass() {
		return null;
	}
}
