// Stand-in for the platform's com.zentaria.model.operations.operationID.MaterialOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

public enum MaterialOperationID implements IMaterialOperationID {
	COMMON("Common", "mat"), LINK("Link", "matlnk"), SWITCH("Switch", "sw"), LAYERED("LayeredMaterial", "lmat");

	private final String id;

	private final String shortName;

	MaterialOperationID(String id, String shortName) {
		this.id = id;
		this.shortName = shortName;
	}

	public String id() {
		return id;
	}

	public boolean isOfType(String definitionOpId) {
		return id.equals(definitionOpId);
	}

	/** The tag prefix of a new material of this type. */
	public String shortName() {
		return shortName;
	}
}
