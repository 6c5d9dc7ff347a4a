// Stand-in for the platform's com.zentaria.guigraphics.StandaloneToolBarManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.guigraphics.views.CsToolbarGroup;
import com.zentaria.widgets.menus.CsMenuModifierGlobal;
import com.zentaria.widgets.menus.CsToolBarManager;

public class StandaloneToolBarManager extends CsToolBarManager {
	public StandaloneToolBarManager() {
	}

	public void addDimensionToolbarGroups(String toolbarKey, int dimension) {
	}

	public void addDisplayToolbarGroup(String toolbarKey) {
	}

	public void addMenuModifier(CsMenuModifierGlobal viewMenuPopulator, String toolbarName) {
	}

	public void addPolarViewGroup(String name) {
	}

	public void addSeparator(String toolbarName) {
	}

	public void addToolBar(String key) {
	}

	public void addToolBar(String key, String a1, String a2) {
	}

	protected void addToolBars() {
	}

	public void addViewToolbarGroup(String toolbarKey) {
	}

	public void addWindowPolarZoomToolbarGroup(String toolbarKey) {
	}

	public void cleanup() {
	}

	protected ToolBarListener createDefaultListener() {
		return null;
	}

	/** Makes the toolbars' groups: the subclass's initToolbars. */
	public void init() {
		initToolbars();
	}

	protected void initToolbars() {
	}

	public void removeToolBar(String key) {
	}

	public void staticGroup(CsToolbarGroup playerButtonGroup) {
	}
}
