// Stand-in for the platform's com.zentaria.widgets.menus.CsRibbonAndMainMenuManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.widgets.WidgetFactory;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import java.util.List;

public class CsRibbonAndMainMenuManager {
	public CsRibbonAndMainMenuManager() {
	}

	public CsRibbonAndMainMenuManager(CsMenuManager a0, Object setFileMenu) {
	}

	public void addMainMenu(String tag, String title, boolean a2) {
	}

	public CsRibbonAndMainMenuManager.CsRibbonTab addTab(String tabKey, String string, String title, String icon, boolean defaultVisible, String contextGroup, String contextTitle) {
		return null;
	}

	public CsRibbonAndMainMenuManager.CsMainMenu getFileMenu() {
		return null;
	}

	public CsRibbonAndMainMenuManager.CsMainMenu getMainMenu(String tag) {
		return null;
	}

	public CsRibbonAndMainMenuManager.CsRibbonTab getMainTab() {
		return null;
	}

	public CsMenuManager getMenuManager() {
		return null;
	}

	public CsRibbonAndMainMenuManager.CsRibbonQuickAccess getQuickAccess() {
		return null;
	}

	public IQuickAccessSettingStorage getQuickAccessModel() {
		return null;
	}
	public CsRibbonAndMainMenuManager.CsRibbonTab getTab(String tabKey) {
		return null;
	}

	public void refresh(boolean a0) {
	}
	public static class CsMainMenu {
		public CsMainMenu() {
		}

		public void addAction(String actionName) {
		}

		public void addActionInfo(CsActionInfo csActionInfo) {
		}

		public CsRibbonAndMainMenuManager.ICsRibbonActionContainer addGroup(String a0) {
			return null;
		}

		public void addSeparator() {
		}

		public CsRibbonAndMainMenuManager.CsMainMenu addSubMenu(String a0, String a1) {
			return null;
		}
	}

	public static class CsRibbonGallery {
		public CsRibbonGallery() {
		}

		public void addAction(CsActionInfo csActionInfo) {
		}

		public void setActionSize(CsAction.ActionSize a0) {
		}
	}

	public static class CsRibbonMenu extends CsRibbonAndMainMenuManager.ICsRibbonActionContainer {
		public CsRibbonMenu() {
		}

		public void addAction(Object lowerCaseName) {
		}

		public void addActionByTag(Object id) {
		}

		public void addQuickToolsMenu(String a0, String a1, CsMenuModifierGlobal paramGroups) {
		}

		public void addSeparator() {
		}

		public Placeholder_CsRibbonMenu_addSubMenu addSubMenu(String a0, String a1) {
			return null;
		}

		public void setActionSize(CsAction.ActionSize a0) {
		}

		public void setTargetGui(Object a0) {
		}
	}

	public static class CsRibbonQuickAccess {
		public CsRibbonQuickAccess() {
		}

		public void addCustomAction(ToggleDesktopAction mphCustomQuickAccessAction, CsActionManager actionManager) {
		}

		public ICsQuickAccess[] getAllItems() {
			return null;
		}

		public ICsQuickAccess getItem(String tag) {
			return null;
		}

		public List<ICsQuickAccess> getQuickAccessItems() {
			return null;
		}

		public void initialize(CsActionManager actionManager, WidgetFactory widgetFactory) {
		}

		public void rebuild(CsActionManager actionManager, WidgetFactory widgetFactory) {
		}
	}

	public static class CsRibbonSection {
		public CsRibbonSection() {
		}

		public Placeholder_CsRibbonSection_addAction addAction(Object key) {
			return null;
		}

		public void addActionByTag(Object tag) {
		}

		public CsRibbonAndMainMenuManager.CsRibbonMenu addActionMenu(String a0, String a1, CsActionInfo csActionInfo) {
			return null;
		}

		public Placeholder_CsRibbonSection_addContextGallery addContextGallery(String a0, String a1, String a2, CsMenuModifierGlobal contextMenuAction) {
			return null;
		}

		public Placeholder_CsRibbonSection_addContextMenu addContextMenu(String a0, String a1, String a2, CsMenuModifierGlobal contextMenuProvider) {
			return null;
		}

		public CsRibbonAndMainMenuManager.CsRibbonGallery addGallery(String tag, String internalText, Object name, Object galleryContent) {
			return null;
		}

		public CsRibbonAndMainMenuManager.CsRibbonGallery addGallery(String a0, String a1, String a2) {
			return null;
		}

		public CsRibbonAndMainMenuManager.CsRibbonMenu addMenu(String a0, String a1, String a2) {
			return null;
		}

		public Placeholder_CsRibbonSection_addQuickToolsMenu addQuickToolsMenu(String a0, String a1, CsActionInfo csActionInfo, CsMenuModifierGlobal studyQuickToolsMenu, boolean a4) {
			return null;
		}

		public void addSeparator() {
		}

		public Placeholder_CsRibbonSection_getItem getItem() {
			return null;
		}
	}

	public static class CsRibbonTab {
		public CsRibbonTab() {
		}

		public CsRibbonAndMainMenuManager.CsRibbonSection addSection(String a0, Object a1, Object a2) {
			return null;
		}

		public CsRibbonAndMainMenuManager.CsRibbonSection getSection(String a0) {
			return null;
		}

		public void setDefaultSelected() {
		}

		public void setDeveloperTab() {
		}
	}

	public static class ICsRibbonActionContainer {
		public ICsRibbonActionContainer() {
		}

		public void addAction(String actionName) {
		}

		public void addActionInfo(CsActionInfo csActionInfo) {
		}
	}
}
