// Stand-in for the platform's com.zentaria.widgets.CsToolBar: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class CsToolBar extends CsWidget {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public CsToolBar() {
	}

	public CsToolBar(String tag, CsToolBar.Orientation a1) {
		this.tag = tag;
	}

	private String tag;

	/** The manager of the actions on the bar. */
	private CsActionManager actionManager;

	public void addToolBar(String toolbarName, CsToolBarManager swapCsToolBarManager) {
	}

	public Placeholder_CsToolBar_getActionGroup getActionGroup() {
		return (Placeholder_CsToolBar_getActionGroup) parts.computeIfAbsent("getActionGroup", k -> new Placeholder_CsToolBar_getActionGroup());
	}

	public CsActionManager getActionManager() {
		return actionManager;
	}

	public Object getActions() {
		return null;
	}

	public Object getControl() {
		return null;
	}

	public Placeholder_CsToolBar_getDeferredSection getDeferredSection() {
		return (Placeholder_CsToolBar_getDeferredSection) parts.computeIfAbsent("getDeferredSection", k -> new Placeholder_CsToolBar_getDeferredSection());
	}

	public Placeholder_CsToolBar_getManager getManager() {
		return (Placeholder_CsToolBar_getManager) parts.computeIfAbsent("getManager", k -> new Placeholder_CsToolBar_getManager());
	}

	public String getTag() {
		return tag;
	}

	/** The manager of the bar's entries and drop-down menus, and the name of the bar in it. */
	private CsToolBarManager toolBarManager;

	private String toolBarName;

	public CsToolBarManager getToolBarManager() {
		return toolBarManager;
	}

	public String getToolBarName() {
		return toolBarName;
	}

	/** The bar's drop-down menus open (their modifiers fill them) as its pop-up menu. */
	public boolean showPopupMenu() {
		return toolBarManager != null && showMenu(toolBarManager.openMenus());
	}

	public void refresh() {
	}

	public void setActionManager(CsActionManager actionManager) {
		this.actionManager = actionManager;
	}

	public void setRecordable(boolean a0) {
	}

	public void setToolBarManager(String tbarName, CsToolBarManager toolManager) {
	}

	public void setToolBarManager(String a0, CsToolBarManager tBarManager, boolean a2) {
		toolBarName = a0;
		toolBarManager = tBarManager;
	}

	public enum Orientation {
		HORIZONTAL, VERTICAL, a;
	}
}
