// Stand-in for the platform's com.zentaria.model.operations.IViewOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class IViewOperation extends IOperation {
	public IViewOperation() {
	}

	IViewOperation(String id) {
		super(id);
	}

	/** The tag prefix of a new entity of this type: known here for the material, selection, function, probe and coordinate system types. */
	public String getShortName() {
		for (com.zentaria.model.operations.operationID.MaterialOperationID material : com.zentaria.model.operations.operationID.MaterialOperationID.values()) {
			if (material.isOfType(getID())) {
				return material.shortName();
			}
		}
		for (com.zentaria.core.selection.SelectionOperationID selection : com.zentaria.core.selection.SelectionOperationID.values()) {
			if (selection.getIdString().equals(getID())) {
				return selection.getTag();
			}
		}
		for (com.zentaria.model.operations.operationID.FunctionOperationID function : com.zentaria.model.operations.operationID.FunctionOperationID.values()) {
			if (function.getID().equals(getID())) {
				return function.name().toLowerCase(java.util.Locale.ENGLISH);
			}
		}
		for (com.zentaria.model.operations.operationID.ProbeOperationID probe : com.zentaria.model.operations.operationID.ProbeOperationID.values()) {
			if (probe.getID().equals(getID())) {
				return probe.getID();
			}
		}
		if (CoordsysID.get(getID()) != null) {
			return getID().toLowerCase(java.util.Locale.ENGLISH);
		}
		return null;
	}
}
