// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuManager: the menus by path (tab@section.menu) and their modifiers.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CsMenuManager extends ICsMenuManager {
	public static final CsMenuManager EMPTY = null;

	private final Map<String, CsMenu> menus = new HashMap<>();

	private final List<CsMenuModifier> modifiers = new ArrayList<>();

	public CsMenuManager() {
	}

	/** The entries of each menu by its path (parent path, '.', tag): action ids, "-" for a separator, "[path]" for a submenu; and the menus' labels. */
	private final Map<String, List<String>> entries = new java.util.LinkedHashMap<>();

	private final Map<String, String> labels = new HashMap<>();

	/** The action infos among the entries: the window's action manager makes their actions when the menu is built. */
	private final List<CsActionInfo> actionInfos = new ArrayList<>();

	public List<CsActionInfo> getActionInfos() {
		return actionInfos;
	}

	/** Adds the action (an id or a CsActionInfo) to the menu at the path. */
	public Object addAction(Object name, String path) {
		entries.computeIfAbsent(path, k -> new ArrayList<>()).add(name instanceof CsActionInfo ? ((CsActionInfo) name).getTag() : String.valueOf(name));
		if (name instanceof CsActionInfo) {
			actionInfos.add((CsActionInfo) name);
		}
		return null;
	}

	/** Removes all menus and their entries. */
	protected void clear() {
		entries.clear();
		labels.clear();
		actionInfos.clear();
	}

	/** The menus as lines: a top-level menu's label, then each entry indented (a submenu's label and its entries below it). */
	public List<String> describe() {
		List<String> lines = new ArrayList<>();
		for (String path : entries.keySet()) {
			if (!path.contains(".")) {
				lines.add(labels.getOrDefault(path, path) + ":");
				describe(path, "  ", lines);
			}
		}
		return lines;
	}

	private void describe(String path, String indent, List<String> lines) {
		for (String entry : entries.getOrDefault(path, new ArrayList<>())) {
			if (entry.startsWith("[")) {
				String sub = entry.substring(1, entry.length() - 1);
				lines.add(indent + labels.getOrDefault(sub, sub) + ":");
				describe(sub, indent + "  ", lines);
			} else {
				lines.add(indent + entry);
			}
		}
	}

	/** The path of the first top-level menu that has entries or was added; null when there is none. */
	public String getFirstTopLevelPath() {
		return entries.keySet().stream().filter(path -> !path.contains(".")).findFirst().orElse(null);
	}

	public void addAction(String tag, String a1, int a2) {
	}

	/** The modifiers of menus by path: each fills its menu when the menu opens. */
	private final Map<String, CsMenuModifier> menuModifiers = new HashMap<>();

	/** Adds a menu (its tag and label) under the menu at the parent path (key), or at the top when that is null; the modifier fills it when it opens. */
	public CsMenu addMenu(String tag0, String defaultLabel, CsIcon icon, String key, int order, boolean showTitle, CsMenuModifier modifier) {
		CsMenu menu = addMenu(tag0, defaultLabel, key);
		if (modifier != null) {
			menuModifiers.put(key == null ? tag0 : key + "." + tag0, modifier);
			modifier.setMenuManager(this);
		}
		return menu;
	}

	public CsMenu addMenu(String key, String label, String targetFullName, int a3, boolean isRoot) {
		return addMenu(key, label, targetFullName);
	}

	/** The top-level menus that a modifier fills, by path. */
	public java.util.Set<String> getModifiedMenus() {
		return menuModifiers.keySet();
	}

	/** Opens the menu at the path: its entries and submenus go, and its modifier fills it again (as the menu opens on screen). */
	public void open(String path) {
		entries.keySet().removeIf(sub -> sub.startsWith(path + "."));
		entries.put(path, new ArrayList<>());
		CsMenuModifier modifier = menuModifiers.get(path);
		if (modifier != null) {
			modifier.populateMenu(new CsMenu(path));
		}
	}

	public CsMenu addMenu(String str, String desc, Serializable paramString, Object toolBarID) {
		return null;
	}

	/** Adds a menu (its tag and label) under the menu at the parent path, or at the top when that is null. */
	public CsMenu addMenu(String mainMenu, String name, String fullName) {
		String path = fullName == null ? mainMenu : fullName + "." + mainMenu;
		labels.put(path, name);
		entries.computeIfAbsent(path, k -> new ArrayList<>());
		if (fullName != null) {
			entries.computeIfAbsent(fullName, k -> new ArrayList<>()).add("[" + path + "]");
		}
		return menus.computeIfAbsent(mainMenu + "@" + name, k -> new CsMenu(this, path));
	}

	/** The entries of the menu at the path as menu items: actions' entries and submenus (separators left out). */
	CsMenuItem[] items(String path) {
		List<CsMenuItem> items = new ArrayList<>();
		for (String entry : entries.getOrDefault(path, new ArrayList<>())) {
			if (entry.startsWith("[")) {
				// The submenu itself, with the entries moved into it.
				items.add(getMenu(entry.substring(1, entry.length() - 1)));
			} else if (!entry.equals("-")) {
				items.add(new CsMenuAction(entry));
			}
		}
		return items.toArray(new CsMenuItem[0]);
	}

	public void addMenuModifier(CsMenuModifier modifier) {
		modifiers.add(modifier);
	}

	public CsMenuWithAction addMenuWithAction(String key, String defaultKey, CsActionInfo info, CsMenuModifier modifier, String condition) {
		return null;
	}

	public void addSection(String lowerCaseName, String fmname) {
	}

	public void addSection(String a0, String a1, String a2, CsIcon csIcon, CsMenuModifier libraryModifier) {
	}

	public void addSeparator(String path) {
		entries.computeIfAbsent(path, k -> new ArrayList<>()).add("-");
	}

	public void addWindowViewActions(CsRibbonAndMainMenuManager.CsRibbonMenu fileMenu, boolean a1) {
	}

	/** The menu at the path (parent path, '.', tag), as addMenu made it; a new empty one for another name. */
	public CsMenu getMenu(String menuTag) {
		for (CsMenu menu : menus.values()) {
			if (menuTag.equals(menu.getFullName())) {
				return menu;
			}
		}
		return menus.computeIfAbsent(menuTag, k -> new CsMenu());
	}

	public Collection<CsMenuModifier> getMenuModifiers() {
		return modifiers;
	}

	public CsMenu getMenuSection(String menuTag) {
		return getMenu(menuTag);
	}

	public List<CsMenu> getTopLevelMenus() {
		return new ArrayList<>(menus.values());
	}

	public void removeChildContainers(CsMenuItemContainer container) {
	}

	public void select(String tabKey, Object a1) {
	}

	public void setEnabled(String defs, boolean enable) {
	}

	public void setMenuTitle(String tabKey, String a1) {
	}

	public void setVisible(String tabKey, boolean visible) {
	}
}
