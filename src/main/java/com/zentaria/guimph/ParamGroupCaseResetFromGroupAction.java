/*
 * Resets a parameter group case from its group, either entirely or only for the parameters in the
 * selected table rows. A property widget attaches the parameter table. For the selection variant,
 * the action then listens to table selection and stays enabled only while some row is selected.
 * After a reset, the table selection is put back and the table refreshed.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.ModelParamGroupCase;
import com.zentaria.propwidgets.PropSelectionListener;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.events.CsTableChangeEvent;
import com.zentaria.widgets.events.CsTableRowMovedEvent;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsTableListener;

import java.util.Locale;

public class ParamGroupCaseResetFromGroupAction extends MphContextAction implements PropSelectionListener,
		ICsTableListener {

	/**
	 * Fixed at construction; decides between resetting everything and resetting the selected rows.
	 */
	private final Type type;

	public static enum Type {
		RESET_CASE_FROM_GROUP_ALL("Reset_all"), RESET_CASE_FROM_GROUP_SELECTION("Reset_selected");
		private String text;

		private Type(String text) {
			this.text = text;
		}

		public String getKey() {
			return toString().toLowerCase(Locale.ENGLISH);
		}

		public String getText() {
			return text;
		}
	}

	public ParamGroupCaseResetFromGroupAction(Type type) {
		super(type.getKey(), type.getText(), new CsIcon("reset_case_from_group.png"));
		this.type = type;
	}

	@Override
	protected void doAction() {
		// The target context must be a ModelParamGroupCase, otherwise the cast throws.
		ModelParamGroupCase mpgc = (ModelParamGroupCase) getTargetContext();

		CsTableSelection selection = null;

		if (type == Type.RESET_CASE_FROM_GROUP_ALL) {
			mpgc.reset();
		} else {
			int[] selRows = null;
			// Requires an attached table, so the selection variant cannot run before attachTable.
			selection = table.getSelection();
			if (selection.hasMultipleRows()) {
				selRows = selection.getSelectedRows();
			} else {
				// With a single selected row, the array holds just that row index.
				selRows = new int[] { selection.getSelectedRow() };
			}
			if (selRows != null) {
				String[][] tableContents = table.getData();
				String[] names = new String[selRows.length];
				// Find the parameter names from the table
				for (int i = 0; i < selRows.length; i++) {
					// Column 0 holds the parameter name; e.g. selected rows 2 and 5 give the names
					// in cells [2][0] and [5][0].
					names[i] = tableContents[selRows[i]][0];
				}
				mpgc.reset(names);
			}
		}

		// Refresh by switching the model context and restoring it
		ICsModelContext modelContext = this.getWindow().getModelContext();
		// The saved context is set back after the model, so the view ends on the same context it
		// started with.
		Object saveContext = modelContext.getContext();
		modelContext.setContext(this.getWindow().getModel());
		modelContext.setContext(saveContext);

		if (table != null) {
			// For the reset-all variant, selection is still null here.
			table.setSelection(selection);
			table.refresh();
		}
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.DEFAULT;
	}

	private CsTable table = null;

	public void selectionChanged(CsTableSelectionEvent csTableSelectionEvent) {
		// Only the selection variant tracks selection; the reset-all action keeps its enabled
		// state.
		if (type == Type.RESET_CASE_FROM_GROUP_SELECTION) {
			this.setEnabled(!csTableSelectionEvent.getSelection().isEmpty());
		}
	}

	public void attachTable(PropWidget widget) {
		table = (CsTable) widget.getComponent();

		if (type == Type.RESET_CASE_FROM_GROUP_SELECTION) {
			table.addTableListener(this);
			this.setEnabled(!table.getSelection().isEmpty());
		}

	}

	@Override
	public void detachTable() {

		if (type == Type.RESET_CASE_FROM_GROUP_SELECTION) {
			table.removeTableListener(this);
		}
		table = null;

	}

	// Not used
	public void editorSaved() {
		return;
	}

	public void editorCanceled() {
		return;
	}

	public void cellValueChanged(CsTableChangeEvent csTableChangeEvent) {
		return;
	}

	public void tableDataSet(CsWidgetEvent csWidgetEvent) {
		return;
	}

	public void rowRemoved(CsWidgetEvent csWidgetEvent) {
		return;
	}

	public void cleared(CsWidgetEvent csWidgetEvent) {
		return;
	}

	public void rowMoved(CsTableRowMovedEvent csTableRowMovedEvent) {
		return;
	}

	public void columnHeaderClicked(int column) {
		return;
	}

}
