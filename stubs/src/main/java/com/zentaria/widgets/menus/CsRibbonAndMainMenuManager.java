// Stand-in for the platform's com.zentaria.widgets.menus.CsRibbonAndMainMenuManager: the ribbon and main menus, kept as lists of action ids that the console prints.
package com.zentaria.widgets.menus;

import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.widgets.WidgetFactory;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CsRibbonAndMainMenuManager {
	private CsMenuManager menuManager;

	private final CsMainMenu fileMenu = new CsMainMenu("File");

	private final Map<String, CsMainMenu> mainMenus = new LinkedHashMap<>();

	private final Map<String, CsRibbonTab> tabs = new LinkedHashMap<>();

	private final CsRibbonQuickAccess quickAccess = new CsRibbonQuickAccess();

	public CsRibbonAndMainMenuManager() {
	}

	/** The menu manager of the ribbon made last: quick-tools menus register their modifiers there. */
	private static CsMenuManager modifierOwner;

	/** The settings the ribbon was built with. */
	private CsRibbonAndMainMenuInfo info = new CsRibbonAndMainMenuInfo();

	public CsRibbonAndMainMenuManager(CsMenuManager a0, Object setFileMenu) {
		this.menuManager = a0;
		modifierOwner = a0;
		if (setFileMenu instanceof CsRibbonAndMainMenuInfo) {
			info = (CsRibbonAndMainMenuInfo) setFileMenu;
		}
	}

	public void addMainMenu(String tag, String title, boolean a2) {
		mainMenus.put(tag, new CsMainMenu(title));
	}

	public CsRibbonAndMainMenuManager.CsRibbonTab addTab(String tabKey, String string, String title, String icon, boolean defaultVisible, String contextGroup, String contextTitle) {
		CsRibbonTab tab = new CsRibbonTab(tabKey + " (" + title + ")");
		tabs.put(tabKey, tab);
		return tab;
	}

	public CsRibbonAndMainMenuManager.CsMainMenu getFileMenu() {
		return fileMenu;
	}

	public CsRibbonAndMainMenuManager.CsMainMenu getMainMenu(String tag) {
		return mainMenus.get(tag);
	}

	public CsRibbonAndMainMenuManager.CsRibbonTab getMainTab() {
		return tabs.values().iterator().next();
	}

	public CsMenuManager getMenuManager() {
		return menuManager;
	}

	public CsRibbonAndMainMenuManager.CsRibbonQuickAccess getQuickAccess() {
		return quickAccess;
	}

	public IQuickAccessSettingStorage getQuickAccessModel() {
		return info.getQuickAccessStorage();
	}

	public CsRibbonAndMainMenuManager.CsRibbonTab getTab(String tabKey) {
		return tabs.get(tabKey);
	}

	public void refresh(boolean a0) {
	}

	/** The File menu, the main menus and the ribbon tabs, one line each, with the action ids they hold. */
	public List<String> describe() {
		List<String> lines = new ArrayList<>();
		lines.add(fileMenu.describe());
		for (CsMainMenu menu : mainMenus.values()) {
			lines.add(menu.describe());
		}
		for (CsRibbonTab tab : tabs.values()) {
			lines.add(tab.describe());
		}
		return lines;
	}

	/** A titled list of action ids and nested entries, as a menu, section or tab holds them. */
	public static class ICsRibbonActionContainer {
		private final String title;

		private final List<Object> entries = new ArrayList<>();

		public ICsRibbonActionContainer() {
			this(null);
		}

		ICsRibbonActionContainer(String title) {
			this.title = title;
		}

		<C> C add(C entry) {
			entries.add(entry);
			return entry;
		}

		String describe() {
			StringBuilder text = new StringBuilder(title == null ? "" : title + ":");
			for (Object entry : entries) {
				text.append(' ').append(entry instanceof ICsRibbonActionContainer ? "[" + ((ICsRibbonActionContainer) entry).describe() + "]" : entry);
			}
			return text.toString().trim();
		}

		public void addAction(String actionName) {
			add(actionName);
		}

		public void addActionInfo(CsActionInfo csActionInfo) {
			add(csActionInfo.getTag());
		}

		public void addSeparator() {
		}

		public void setActionSize(CsAction.ActionSize a0) {
		}

		public void setExpandable(boolean a0) {
		}

		public void setTargetGui(Object a0) {
		}

		public void setTargetGuiType(Object a0) {
		}
	}

	public static class CsMainMenu extends ICsRibbonActionContainer {
		public CsMainMenu() {
		}

		CsMainMenu(String title) {
			super(title);
		}

		public CsRibbonAndMainMenuManager.ICsRibbonActionContainer addGroup(String a0) {
			return add(new ICsRibbonActionContainer());
		}

		public CsRibbonAndMainMenuManager.CsMainMenu addSubMenu(String a0, String a1) {
			return add(new CsMainMenu(a1));
		}
	}

	public static class CsRibbonGallery extends ICsRibbonActionContainer {
		public CsRibbonGallery() {
		}

		CsRibbonGallery(String title) {
			super(title);
		}

		public void addAction(CsActionInfo csActionInfo) {
			addActionInfo(csActionInfo);
		}
	}

	public static class CsRibbonMenu extends ICsRibbonActionContainer {
		/** The modifier that fills the menu when it opens, or null. */
		private CsMenuModifierGlobal modifier;

		public CsRibbonMenu() {
		}

		/** The tag of a gallery, whose modifier fills the menu of that tag. */
		private String galleryTag;

		CsRibbonMenu(String title, CsMenuModifierGlobal modifier) {
			super(title);
			this.modifier = modifier;
			if (modifierOwner != null) {
				modifierOwner.addMenuModifier(modifier);
			}
		}

		@Override
		String describe() {
			String text = super.describe();
			return modifier == null ? text : (text + " " + String.join(" ", modifier.describeItems(galleryTag))).trim();
		}

		CsRibbonMenu(String title) {
			super(title);
		}

		public void addAction(Object lowerCaseName) {
			add(lowerCaseName instanceof CsActionInfo ? ((CsActionInfo) lowerCaseName).getTag() : lowerCaseName);
		}

		public void addActionByTag(Object id) {
			addAction(id);
		}

		public void addQuickToolsMenu(String a0, String a1, CsMenuModifierGlobal paramGroups) {
			add(new CsRibbonMenu(a1, paramGroups));
		}

		public CsRibbonAndMainMenuManager.CsRibbonMenu addSubMenu(String a0, String a1) {
			return add(new CsRibbonMenu(a1));
		}
	}

	public static class CsRibbonQuickAccess {
		/** The items the quick-access toolbar can show (the custom actions added), in the order added. */
		private final List<ICsQuickAccess> items = new ArrayList<>();

		public CsRibbonQuickAccess() {
		}

		public void addCustomAction(ToggleDesktopAction mphCustomQuickAccessAction, CsActionManager actionManager) {
			if (mphCustomQuickAccessAction instanceof ICsQuickAccess) {
				items.add((ICsQuickAccess) mphCustomQuickAccessAction);
			}
		}

		public ICsQuickAccess[] getAllItems() {
			return items.toArray(new ICsQuickAccess[0]);
		}

		/** The item by its id (the tag the quick-access settings keep). */
		public ICsQuickAccess getItem(String tag) {
			return items.stream().filter(item -> tag.equals(item.getId())).findFirst().orElse(null);
		}

		public List<ICsQuickAccess> getQuickAccessItems() {
			return new ArrayList<>(items);
		}

		public void initialize(CsActionManager actionManager, WidgetFactory widgetFactory) {
		}

		public void rebuild(CsActionManager actionManager, WidgetFactory widgetFactory) {
		}
	}

	public static class CsRibbonSection extends ICsRibbonActionContainer {
		public CsRibbonSection() {
		}

		CsRibbonSection(String title) {
			super(title);
		}

		/** Adds the action by id or info; the section is returned for the item's settings. */
		public CsRibbonAndMainMenuManager.CsRibbonSection addAction(Object key) {
			add(key instanceof CsActionInfo ? ((CsActionInfo) key).getTag() : key);
			return this;
		}

		public void addActionByTag(Object tag) {
			addAction(tag);
		}

		public CsRibbonAndMainMenuManager.CsRibbonMenu addActionMenu(String a0, String a1, CsActionInfo csActionInfo) {
			addAction(csActionInfo);
			return add(new CsRibbonMenu(a1));
		}

		public CsRibbonAndMainMenuManager.CsRibbonMenu addContextGallery(String a0, String a1, String a2, CsMenuModifierGlobal contextMenuAction) {
			CsRibbonMenu gallery = new CsRibbonMenu(a1, contextMenuAction);
			gallery.galleryTag = a0;
			return add(gallery);
		}

		public CsRibbonAndMainMenuManager.CsRibbonMenu addContextMenu(String a0, String a1, String a2, CsMenuModifierGlobal contextMenuProvider) {
			return add(new CsRibbonMenu(a1));
		}

		public CsRibbonAndMainMenuManager.CsRibbonGallery addGallery(String tag, String internalText, Object name, Object galleryContent) {
			return add(new CsRibbonGallery(internalText));
		}

		/** Titled by its key (the Definitions tab's More_functions: local), the menu its entries are clicked in. */
		public CsRibbonAndMainMenuManager.CsRibbonGallery addGallery(String a0, String a1, String a2) {
			return add(new CsRibbonGallery(a0));
		}

		public CsRibbonAndMainMenuManager.CsRibbonMenu addMenu(String a0, String a1, String a2) {
			return add(new CsRibbonMenu(a1));
		}

		public CsRibbonAndMainMenuManager.CsRibbonMenu addQuickToolsMenu(String a0, String a1, CsActionInfo csActionInfo, CsMenuModifierGlobal studyQuickToolsMenu, boolean a4) {
			return add(new CsRibbonMenu(a1, studyQuickToolsMenu));
		}

		public CsRibbonAndMainMenuManager.CsRibbonSection getItem() {
			return this;
		}
	}

	public static class CsRibbonTab extends ICsRibbonActionContainer {
		private final Map<String, CsRibbonSection> sections = new LinkedHashMap<>();

		public CsRibbonTab() {
		}

		CsRibbonTab(String title) {
			super(title);
		}

		public CsRibbonAndMainMenuManager.CsRibbonSection addSection(String a0, Object a1, Object a2) {
			CsRibbonSection section = add(new CsRibbonSection(a0));
			sections.put(a0, section);
			return section;
		}

		public CsRibbonAndMainMenuManager.CsRibbonSection getSection(String a0) {
			return sections.get(a0);
		}

		public void setDefaultSelected() {
		}

		public void setDeveloperTab() {
		}
	}
}
