// Stand-in for the platform's com.zentaria.model.operations.IViewOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class IViewOperation extends IOperation {
	public IViewOperation() {
	}

	IViewOperation(String id) {
		super(id);
	}

	/** The tag prefix of a new entity of this type: known here for the material types. */
	public String getShortName() {
		for (com.zentaria.model.operations.operationID.MaterialOperationID material : com.zentaria.model.operations.operationID.MaterialOperationID.values()) {
			if (material.isOfType(getID())) {
				return material.shortName();
			}
		}
		return null;
	}
}
