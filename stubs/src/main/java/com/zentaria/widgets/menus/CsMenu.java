// Stand-in for the platform's com.zentaria.widgets.menus.CsMenu: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public class CsMenu extends CsMenuItemContainer {
	public CsMenu() {
	}

	/** The menu's path in its menu manager (parent path, '.', tag). */
	private String fullName;

	public CsMenu(String fullName) {
		this.fullName = fullName;
	}

	public void activateMenu() {
	}

	public String getContainerTag() {
		return null;
	}

	public String getFullName() {
		return fullName;
	}

	/** The menu manager that holds this menu's entries at fullName; none for a menu made elsewhere. */
	private CsMenuManager manager;

	CsMenu(CsMenuManager manager, String path) {
		this.manager = manager;
		this.fullName = path;
	}

	/** The menu's entries: actions' entries and submenus. */
	public CsMenuItem[] getMenuItems() {
		java.util.List<CsMenuItem> items = new java.util.ArrayList<>(java.util.Arrays.asList(manager == null ? new CsMenuItem[0] : manager.items(fullName)));
		items.addAll(moved);
		return items.toArray(new CsMenuItem[0]);
	}

	/** The last part of the menu's path. */
	public String getTag() {
		return fullName == null ? null : fullName.substring(fullName.lastIndexOf('.') + 1);
	}

	public String getViewTag() {
		return null;
	}

	public void hasBlockingGet(boolean a0) {
	}

	public boolean isEnabled() {
		return false;
	}

	public boolean isVisible() {
		return false;
	}

	public void removeAllActionConnections() {
	}

	public void setDefaultExpandedInTree(boolean a0) {
	}

	public void setEnabled(boolean enable) {
	}

	public void setEnabled(boolean needUpdate, Object a1, boolean a2) {
	}

	public void setNamedOnlyContextMenu() {
	}

	public void setShowAsExpressionTree(boolean a0) {
	}

	public void setVisible(boolean visible) {
	}

	public void setVisible(boolean needUpdate, Object a1, boolean a2) {
	}
}
