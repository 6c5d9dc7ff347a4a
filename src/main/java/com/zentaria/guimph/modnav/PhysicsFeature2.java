/*
 * Grid panel that edits the name or component names of one dependent-variable field of a physics
 * interface. create picks a subclass from the field's allowed dimensions. update stores the
 * current physics and undo helper, which the inner TextFieldRow and FieldTableListener read when
 * they turn user edits into FieldNameEditCommand or ComponentNameEditCommand objects. run sends
 * those commands through the undo helper or executes them at once, and the commands call back into
 * applyText or applyEdit to write the model.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.prop.UndoRedoHelper;
import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsField;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.events.CsFocusEvent;
import com.zentaria.widgets.events.CsTableAdapter;
import com.zentaria.widgets.events.CsTableChangeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsTriggerListener;

/**
 * Editor for one dependent-variable field of a physics interface, as one cell of a
 * PhysicsGridPanel. Row 0 holds the name row when the field name is shown; subclasses add their
 * own widgets below it. Edits run as model commands, through the undo stack unless the undo type
 * is NONE or no stack is given.
 */
public abstract class PhysicsFeature2 extends CsGridPanel {

	protected Physics physics;
	protected final String fieldTag;
	private final UndoType undoType;
	/**
	 * Null until update is called; while null, edits bypass the undo stack.
	 */
	private UndoRedoHelper undoRedo;
	private TextFieldRow nameRow;
	private boolean active;

	public PhysicsFeature2(String title, Physics p, String fieldTag, boolean showFieldName, UndoType undoType) {
		super(title + "_" + fieldTag + "_feature", null);
		this.physics = p;
		this.fieldTag = fieldTag;
		this.undoType = undoType;
		if (showFieldName) {
			nameRow = new TextFieldRow(title + "_" + fieldTag, 0);
		}
	}

	/**
	 * A field with a variable dimension or a choice of dimensions gets a component table. A field
	 * with one fixed dimension above 1 gets its field name only, and a single-component field gets
	 * its component name.
	 */
	public static PhysicsFeature2 create(String name, Physics p, String fieldTag, boolean isModelWizard, UndoType undoType) {
		IApplField field = p.field(fieldTag).getField();
		// For example allowed dimensions {1, 3} give ComponentTableFeature, {3} gives
		// ScalarFieldFeature and {1} gives SingleComponentFeature.
		if (field.isVarDim() || field.getAllowedDim().length > 1) {
			return new ComponentTableFeature(name, p, fieldTag, undoType);
		}
		if (field.getAllowedDim()[0] > 1) {
			return new ScalarFieldFeature(name, p, fieldTag, undoType);
		}
		return new SingleComponentFeature(name, p, fieldTag, undoType);
	}

	/**
	 * Whether this kind of editor fits the field of the given physics.
	 */
	public abstract boolean isAvailable(Physics p);

	/**
	 * The name row is filled here as well, since subclasses may replace refresh.
	 */
	public void update(Physics p, UndoRedoHelper rh) {
		this.physics = p;
		this.undoRedo = rh;
		showName();
		refresh();
	}

	public void refresh() {
		showName();
	}

	private void showName() {
		if (nameRow != null) {
			nameRow.textField.setText(getComponent(physics.field(fieldTag)));
		}
	}

	/**
	 * The grid must be rebuilt when this kind of editor no longer fits the field.
	 */
	public boolean needsRebuild(Physics p) {
		return !isAvailable(p);
	}

	/**
	 * True while one of the text fields has the focus.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Subclasses can override this getter and setter pair; TextFieldRow reads and writes the name
	 * only through them.
	 */
	protected String getComponent(PhysicsField pf) {
		return pf.field();
	}

	protected void setComponent(PhysicsField pf, String componentName) {
		pf.field(componentName);
	}

	/**
	 * Replaces the component name at the given row.
	 */
	void applyField(PhysicsField field, String component, int row, int column) {
		// Works on a copy and sets the whole array back with component(...); a row at or past the
		// end leaves the names alone but still refreshes.
		String[] components = field.component().clone();
		if (row < components.length) {
			components[row] = component;
			field.component(components);
		}
		refresh();
	}

	/**
	 * Resizes the component list to the given dimension. Existing names are kept, and new ones are
	 * the field name followed by their number.
	 */
	void applyField(PhysicsField field, int dimension, int row, int column) {
		String[] old = field.component();
		String[] components = new String[dimension];
		for (int i = 0; i < dimension; i++) {
			// For example a field u with names {ux, uy} resized to 3 gives {ux, uy, u3}; a smaller
			// dimension drops the trailing names.
			components[i] = i < old.length ? old[i] : field.field() + (i + 1);
		}
		field.component(components);
		refresh();
	}

	private void run(ModelCommand command) {
		if (undoRedo != null && undoType != UndoType.NONE) {
			undoRedo.execute(command);
		} else {
			command.execute();
		}
	}

	/**
	 * A label and a text field for the name returned by getComponent. The text is applied on Enter
	 * and when the field loses the focus.
	 */
	class TextFieldRow implements ICsFocusListener, ICsTriggerListener {

		private final CsTextField textField;

		TextFieldRow(String tag, int row) {
			textField = new CsTextField(tag + "_text", CsTextField.Width.FILL);
			textField.addFocusListener(this);
			textField.addTriggerListener(this);
			add(new CsLabel(tag + "_label", "Field_name:"), row, 0);
			add(textField, row, 1);
		}

		public void focusGained(CsFocusEvent event) {
			// Enter and focus loss both call commit; the equality check in commit is what keeps a
			// second commit of unchanged text from creating another command.
			active = true;
		}

		public void focusLost(CsFocusEvent event) {
			active = false;
			commit();
		}

		public boolean synchronizeWithClient() {
			return true;
		}

		@Override
		public void triggerActivated(CsTriggerEvent evt) {
			commit();
		}

		private void commit() {
			// Blank text is ignored, so the name can't be cleared from this field.
			String text = textField.getText().trim();
			if (text.length() > 0 && !text.equals(getComponent(physics.field(fieldTag)))) {
				run(new FieldNameEditCommand(this, physics.getModel(), textField, text));
			}
		}

		void applyText(CsTextField field, String text) {
			setComponent(physics.field(fieldTag), text);
			// The text is read back through getComponent, so the field shows what the model stored
			// rather than what was typed.
			field.setText(getComponent(physics.field(fieldTag)));
		}
	}

	/**
	 * Applies an edited cell of a component table as the component name of that row.
	 */
	class FieldTableListener extends CsTableAdapter {

		private final String tag;

		FieldTableListener(String fieldTag) {
			this.tag = fieldTag;
		}

		@Override
		public void cellValueChanged(CsTableChangeEvent e) {
			CsTable.CsTableCell cell = e.getCell();
			PhysicsField field = physics.field(tag);
			String[] components = field.component();
			// A row beyond the current component list is compared against an empty old name.
			String oldText = cell.row < components.length ? components[cell.row] : "";
			String newText = String.valueOf(e.getNewValue()).trim();
			if (newText.length() > 0 && !newText.equals(oldText)) {
				// The table is taken from the event source so applyEdit can write the accepted
				// value back into the same cell.
				run(new ComponentNameEditCommand(this, physics.getModel(), field, cell, (CsTable) e.getSourceWidget(), oldText, newText));
			}
		}

		/**
		 * The edit is applied only while the row still holds the old name.
		 */
		void applyEdit(PhysicsField field, CsTable.CsTableCell cell, CsTable table, String oldText, String newText) {
			String[] components = field.component().clone();
			if (cell.row < components.length && components[cell.row].equals(oldText)) {
				components[cell.row] = newText;
				field.component(components);
				table.setCellValue(newText, cell.row, cell.column);
			}
		}
	}
}
