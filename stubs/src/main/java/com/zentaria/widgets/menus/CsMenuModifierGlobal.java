// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuModifierGlobal: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsMenuManager;

public class CsMenuModifierGlobal extends CsMenuModifier {
	public CsMenuModifierGlobal() {
	}

	public ICsMenuManager activeMenuManager() {
		return null;
	}

	public void addAction(Object action, String menuTag) {
	}

	protected void addViewItems(CsMenuItemContainer item) {
	}

	protected void buildMenu(CsMenuItemContainer container) {
	}

	public void c(CsMenuItemContainer menu) {
	}

	public void clearItems(CsMenuItemContainer amic) {
	}

	public void clearMenu(CsMenuItemContainer parentMenu) {
	}

	public CsActionManager getActionManager() {
		return null;
	}

	public void initMenu(CsMenuItemContainer container) {
	}

	protected void populate(CsMenuItemContainer amic) {
	}

	protected void populateMenu(CsMenuItemContainer parentContainer) {
	}

	public void prepareMenu(CsMenuItemContainer item) {
	}

	protected void recordRefresh(CsMenuItemContainer amic) {
	}

	public void resetMenu(CsMenuItemContainer container) {
	}

	public void setActionManager(CsActionManager am) {
	}

	public void setMenuManager(ICsMenuManager mm) {
	}

	public void setMenuManager(Object csMenuManager) {
	}
}
