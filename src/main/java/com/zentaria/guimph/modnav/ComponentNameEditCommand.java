/*
 * Wraps a component-table cell edit as a ModelCommand so it can go through an undo stack.
 * FieldTableListener.cellValueChanged builds it with the row's current and new names.
 * PhysicsFeature2.run either hands it to the undo helper or calls execute directly. execute then
 * calls back into the listener's applyEdit, where the captured oldText makes it skip a row whose
 * name has changed since the command was made.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.physics.PhysicsField;
import com.zentaria.widgets.CsTable;

/**
 * Undoable model command that defers a table-cell edit to the listener. The texts are captured at
 * creation, and execute passes exactly those values to applyEdit.
 */
class ComponentNameEditCommand extends ModelCommand {

	final PhysicsFeature2.FieldTableListener listener;
	private final PhysicsField field;
	private final CsTable.CsTableCell cell;
	private final CsTable table;
	private final String oldText;
	private final String newText;

	ComponentNameEditCommand(PhysicsFeature2.FieldTableListener listener, Model model,
			PhysicsField field, CsTable.CsTableCell cell, CsTable table, String oldText,
			String newText) {
		super(model);
		this.listener = listener;
		this.field = field;
		this.cell = cell;
		this.table = table;
		this.oldText = oldText;
		this.newText = newText;
	}

	@Override
	public void execute() {
		this.listener.applyEdit(this.field, this.cell, this.table, this.oldText, this.newText);
	}
}
