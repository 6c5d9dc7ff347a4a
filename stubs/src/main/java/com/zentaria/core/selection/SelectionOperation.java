// Stand-in for the platform's com.zentaria.core.selection.SelectionOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.selection;

import com.zentaria.model.properties.PropBlock;
import com.zentaria.solver.solution.SolverAdaption;

public class SelectionOperation extends SolverAdaption {
	/** The selection type the operation was made for. */
	private SelectionOperationID id;

	/** The space dimension of the geometry a selection of the type was made in. */
	private int sdim = 3;

	public SelectionOperation() {
	}

	/** Makes this the operation of a named selection of the type, in a geometry of the space dimension. */
	public void selectionType(SelectionOperationID id, int sdim) {
		this.id = id;
		this.sdim = sdim;
	}

	/** The selection type, null for an operation of another kind. */
	protected SelectionOperationID getSelectionType() {
		return id;
	}

	public SelectionOperation(SelectionOperationID id) {
		this.id = id;
	}

	public String getID() {
		return id == null ? null : id.getIdString();
	}

	/** An explicit selection's block below its entities (its color). */
	public PropBlock getPropBlock() {
		PropBlock[] blocks = getPropBlocks();
		return blocks.length == 0 ? null : blocks[blocks.length - 1];
	}

	/** The blocks of a named selection's Settings (none for other operations). */
	public PropBlock[] getPropBlocks() {
		return id == null ? new PropBlock[0] : SelectionDefinitions.blocks(id, sdim);
	}

	public String getShortName() {
		return id == null ? null : id.getTag();
	}
}
