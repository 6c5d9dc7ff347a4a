// Stand-in for the platform's com.zentaria.core.selection.SelectionOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.selection;

import com.zentaria.model.properties.PropBlock;
import com.zentaria.solver.solution.SolverAdaption;

public class SelectionOperation extends SolverAdaption {
	/** The selection type the operation was made for. */
	private SelectionOperationID id;

	public SelectionOperation() {
	}

	public SelectionOperation(SelectionOperationID id) {
		this.id = id;
	}

	public String getID() {
		return id == null ? null : id.getIdString();
	}

	public PropBlock getPropBlock() {
		return null;
	}

	public PropBlock[] getPropBlocks() {
		return new PropBlock[0];
	}

	public String getShortName() {
		return id == null ? null : id.getTag();
	}
}
