// Stand-in for the platform physics plug-in's table actions, made from the stand-in physics catalogue: a physics feature's
// table property (<property columns=...>) has a menu of its <tableaction> entries in the table's toolbar and row menu. Each
// entry acts on the rows selected when the menu opens: it asks its question, then removes those rows from the table.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import org.eclipse.core.runtime.IConfigurationElement;

public class PhysicsTableMenu extends PropAnnotationInfo.TableInfo.ToolBarMenuItem {
	private final IConfigurationElement property;

	private final PhysicsFeature feature;

	PhysicsTableMenu(IConfigurationElement property, PhysicsFeature feature) {
		this.property = property;
		this.feature = feature;
	}

	public String getTag() {
		return property.getAttribute("name") + "_actions";
	}

	public String getText() {
		return "Table_actions";
	}

	/** In the toolbar and the row menu, after the entries there. */
	public int getToolbarIndex() {
		return -1;
	}

	public int getContextMenuIndex() {
		return -1;
	}

	public boolean isVisible(boolean hasSelection) {
		return true;
	}

	public boolean isEnabled(boolean hasSelection) {
		return hasSelection;
	}

	/** The entries for the selected rows: none without a row. */
	public java.util.Collection activate(String[][] selectedRows) {
		java.util.List<RowAction> entries = new java.util.ArrayList<>();
		for (IConfigurationElement entry : selectedRows.length == 0 ? new IConfigurationElement[0] : property.getChildren("tableaction")) {
			entries.add(new RowAction(entry, selectedRows));
		}
		return entries;
	}

	/** An entry of the menu, on the rows selected when it opened. */
	private class RowAction extends ActionContextMenuInfo.ActionItem {
		private final IConfigurationElement entry;

		private final String[][] rows;

		RowAction(IConfigurationElement entry, String[][] rows) {
			this.entry = entry;
			this.rows = rows;
		}

		public String getTag() {
			return entry.getAttribute("tag");
		}

		public String getText() {
			return entry.getAttribute("descr");
		}

		/** The question and its answer ("text|answer"). */
		public String[] questionBeforeRunning() {
			return entry.getAttribute("question") == null ? null : entry.getAttribute("question").split("\\|");
		}

		/** Removes the rows from the feature's table (each the first row with those values). */
		public void performAction(int[] answer) {
			java.util.List<String[]> table = new java.util.ArrayList<>(java.util.Arrays.asList(feature.getTable(property.getAttribute("name"))));
			for (String[] row : rows) {
				table.stream().filter(r -> java.util.Arrays.equals(r, row)).findFirst().ifPresent(table::remove);
			}
			feature.setTable(property.getAttribute("name"), table.toArray(new String[0][]));
		}

		/** The table shows the rows left. */
		public ActionContextMenuInfo.IAction.ResponseType getResponseType() {
			return ActionContextMenuInfo.IAction.ResponseType.REFRESH;
		}

		public com.zentaria.util.classes.UndoType getUndoType() {
			return com.zentaria.util.classes.UndoType.UNDOABLE;
		}
	}
}
