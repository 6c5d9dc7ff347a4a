/*
 * Builds a table's context action menu from the rows currently selected in the host table, every
 * time the menu is populated. The annotation's action menu info turns those rows into entries:
 * separators, property actions wrapped in a new PropActionHandler, or existing window actions
 * looked up by tag. All actions are registered in this modifier's action manager under the
 * annotation tag. That group is cleared first, so entries from earlier populations do not pile up.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuModifier;

import java.util.Collection;

public class TableActionMenuModifier extends CsMenuModifier {
	
	private PropAnnotationInfo.TableInfo.ActionMenuInfo actionInfo;
	
	private PropWidget host;
	
	private MphDesktopWindow window = null; 
	
	public TableActionMenuModifier(PropWidget propEditor, PropAnnotationInfo.TableInfo.ActionMenuInfo aInfo, 
			CsActionManager aManager, MphDesktopWindow w) {
		host = propEditor;
		actionInfo = aInfo;
		window = w;
		setActionManager(aManager);
	}
	
	/**
	 * An empty selection passes zero rows; a single cell passes that one row's values; any other
	 * selection passes all the selected rows. For example, cells selected in rows 1 and 4 give a
	 * two-element array.
	 */
	protected void populateMenu(CsMenuItemContainer item) {
		onBeforePopulate(item);
		String menuName = item.getFullName();
		CsTable table = (CsTable)host.getWidget();
		CsTableSelection sel = table.getSelection();
		String[][] selectedRows = new String[0][];
		if (!sel.isEmpty()) {
			if (sel.isSingleCell()) {
				selectedRows = new String[][]{table.getRowValues(sel.getCellRow())};
			} else {
				selectedRows = table.getRowsValues(sel.getRows());
			}
		}
		Collection menuInfos = actionInfo.activate(selectedRows);
		
		// Rebuild the table actions from scratch on every population
		getActionManager().clear(actionInfo.getTag());
		for (ActionContextMenuInfo.Entry menuInfo : (Collection<ActionContextMenuInfo.Entry>) menuInfos) {
			if (menuInfo instanceof ActionContextMenuInfo.Separator) {
				getMenuManager().addSeparator(menuName);
				continue;
			}
			if (menuInfo instanceof ActionContextMenuInfo.IAction) {
				ActionContextMenuInfo.IAction aInfo = (ActionContextMenuInfo.IAction)menuInfo;
				// A new handler is created each time the menu is populated, and it records the
				// menu name it belongs to.
				PropActionHandler action = new PropActionHandler(host, aInfo, window);
				getActionManager().addAction(action, actionInfo.getTag());
				action.addItem(getMenuManager().addAction(action.getTag(), menuName));
				action.setMenuToRecord(menuName);				
			} else {
				// The action must exist in the window's action manager under the entry tag. The
				// same action object is reused across populations, so its old menu items are
				// cleared before the new item is attached.
				CsAction action = window.getActionManager().getAction(menuInfo.getTag());
				getActionManager().addAction(action, actionInfo.getTag());
				action.clearMenuItems();
				action.addItem(getMenuManager().addAction(action.getTag(), menuName));
				action.setMenuToRecord(menuName);				
			} 
		}
		
	}

	protected void prepareMenu(CsMenuItemContainer item) {
		// Nothing by default		
	}

	/**
	 * Changes the window used for new handlers and for action lookups from the next population on.
	 */
	public void setWindow(MphDesktopWindow window) {
		this.window = window;
	}

}
