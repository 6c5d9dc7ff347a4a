// Stand-in for the platform's com.zentaria.widgets.menus.CsToolBarManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.interfaces.ICsMenuManager;

public class CsToolBarManager extends ICsMenuManager {
	/** The window's actions, which the toolbar's entries are made from (none: the entries stay ids). */
	private com.zentaria.widgets.actions.CsActionManager actionManager;

	public CsToolBarManager() {
	}

	public CsToolBarManager(com.zentaria.widgets.actions.CsActionManager actionManager) {
		this.actionManager = actionManager;
	}

	/** The toolbars' entries and menus, by toolbar name (a menu's path: toolbar '.' tag). */
	private final CsMenuManager entries = new CsMenuManager();

	private final java.util.Map<String, CsMenu> toolBars = new java.util.LinkedHashMap<>();

	/** Adds the entry to the toolbar: its action is made (and registered) by the window's action manager. */
	@Override
	public Object addAction(Object tag, String actionContext) {
		entries.addAction(tag, actionContext);
		return actionManager == null ? null : actionManager.getAction(tag);
	}

	/** The modifiers of the toolbars' menus, by path. */
	private final java.util.Map<String, CsMenuModifier> menuModifiers = new java.util.HashMap<>();

	/** The toolbars as lines: "name: ids", a menu as "tag [ids its modifier fills it with as it opens]". */
	public java.util.List<String> describe() {
		java.util.List<String> lines = new java.util.ArrayList<>();
		for (java.util.Map.Entry<String, CsMenu> toolBar : toolBars.entrySet()) {
			StringBuilder line = new StringBuilder(toolBar.getKey() + ":");
			for (CsMenuItem item : toolBar.getValue().getMenuItems()) {
				line.append(' ').append(item.getTag());
				CsMenuModifier modifier = item instanceof CsMenu ? menuModifiers.get(((CsMenu) item).getFullName()) : null;
				if (modifier instanceof CsMenuModifierGlobal) {
					line.append(" [").append(String.join(" ", ((CsMenuModifierGlobal) modifier).describeItems())).append(']');
				}
			}
			lines.add(line.toString());
		}
		return lines;
	}

	public CsMenu addMenu(String tag, String text, CsIcon csIcon, String parent, int slotCount, boolean a5, CsMenuModifier handler, int a7) {
		return addMenu(tag, text, csIcon, parent, slotCount, handler);
	}

	/** Adds a drop-down menu (tag, label) to the toolbar (parent); the modifier fills it when it opens. */
	public CsMenu addMenu(String tag, String text, CsIcon csIcon, String parent, int slotCount, CsMenuModifier aModifier) {
		menuModifiers.put(parent == null ? tag : parent + "." + tag, aModifier);
		return entries.addMenu(tag, text, csIcon, parent, slotCount, true, aModifier);
	}

	/** The toolbars with their drop-down menus opened (filled by their modifiers). */
	public CsMenuManager openMenus() {
		new java.util.ArrayList<>(entries.getModifiedMenus()).forEach(entries::open);
		return entries;
	}

	/** Adds a menu (tag, label) to the toolbar (parent); the modifier fills it when it opens. */
	public void addMenu(String a0, String a1, Object showMenuId, Object a3, Object modifier) {
		entries.addMenu(a0, a1, (String) a3);
		if (modifier instanceof CsMenuModifier) {
			menuModifiers.put(a3 == null ? a0 : a3 + "." + a0, (CsMenuModifier) modifier);
		}
	}

	/** The menus added to the toolbars, by "toolbar.menu" id. */
	private final java.util.Map<String, CsMenu> items = new java.util.HashMap<>();

	public void addMenuWithAction(String globalTag, String a1, CsActionInfo csActionInfo, CsMenuModifier modifier, String toolBarName) {
		items.put(toolBarName + "." + globalTag, new CsMenu());
	}

	public Object addMenuWithAction(String tag, String text, CsActionInfo menuActionInfo, String parentTag) {
		return null;
	}

	public void addToolBar(String tbarName) {
		toolBars.computeIfAbsent(tbarName, k -> entries.addMenu(tbarName, tbarName, (String) null));
	}

	public void addToolBar(String toolBarId, int a1) {
		addToolBar(toolBarId);
	}

	/** A toolbar holding the actions, clicked by their ids. */
	public static CsToolBar createToolbar(String a0, CsAction[] array, CsToolBar.Orientation a2) {
		CsToolBar toolBar = new CsToolBar(a0, a2);
		com.zentaria.widgets.actions.CsActionManager manager = new com.zentaria.widgets.actions.CsActionManager();
		for (CsAction action : array) {
			manager.addAction(action, a0);
		}
		toolBar.setActionManager(manager);
		return toolBar;
	}

	public Object getItem(String a0) {
		return items.get(a0);
	}

	public CsMenu getMenu(String a0) {
		return null;
	}

	public java.util.Collection<CsMenuModifier> getMenuModifiers() {
		return new java.util.ArrayList<>();
	}

	public CsMenu getToolBar(String viewToolbarName) {
		return toolBars.get(viewToolbarName);
	}
}
