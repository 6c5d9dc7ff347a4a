// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuModifierGlobal: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsMenuManager;

public class CsMenuModifierGlobal extends CsMenuModifier {
	/** The action manager the window gives, where the menu's actions are registered. */
	private CsActionManager actionManager;

	/** The ids of the actions the last populate added. */
	private final java.util.List<String> items = new java.util.ArrayList<>();

	public CsMenuModifierGlobal() {
	}

	/** Fills the menu as opening it does and returns the ids of its actions. */
	public java.util.List<String> describeItems() {
		return describeItems(null);
	}

	/** The same for a menu with the tag (a gallery), with the entries moved into it: a submenu as "[tag: entries]". */
	public java.util.List<String> describeItems(String tag) {
		items.clear();
		CsMenuItemContainer container = new CsMenuItemContainer(tag);
		populateMenu(container);
		buildMenu(container);
		java.util.List<String> described = new java.util.ArrayList<>(items);
		for (CsMenuItem item : container.getMenuItems()) {
			described.add(describe(item));
		}
		return described;
	}

	private static String describe(CsMenuItem item) {
		if (!(item instanceof CsMenuItemContainer)) {
			return item.getTag();
		}
		StringBuilder text = new StringBuilder("[" + item.getTag() + ":");
		for (CsMenuItem entry : ((CsMenuItemContainer<?, ?, ?>) item).getMenuItems()) {
			text.append(' ').append(describe(entry));
		}
		return text.append(']').toString();
	}

	public ICsMenuManager activeMenuManager() {
		return null;
	}

	public void addAction(Object action, String menuTag) {
		if (action instanceof com.zentaria.widgets.actions.CsAction) {
			com.zentaria.widgets.actions.CsAction csAction = (com.zentaria.widgets.actions.CsAction) action;
			items.add(csAction.getTag());
			if (actionManager != null) {
				actionManager.addAction(csAction);
			}
		} else if (action != null) {
			items.add(String.valueOf(action));
		}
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
		return actionManager;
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
		items.clear();
	}

	public void setActionManager(CsActionManager am) {
		actionManager = am;
	}

	public void setMenuManager(ICsMenuManager mm) {
	}

	public void setMenuManager(Object csMenuManager) {
	}
}
