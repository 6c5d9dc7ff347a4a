// Stand-in for the platform's com.zentaria.guigraphics.views.CsToolbarGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.views;

import com.zentaria.guigraphics.StandaloneToolBarManager;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifierGlobal;
import java.io.Serializable;

public class CsToolbarGroup {
	public ICsMenuManager toolBarManager;

	public Object toolBarName;

	public CsToolbarGroup() {
	}

	public CsToolbarGroup(String tag, String name, CsIcon icon, StandaloneToolBarManager toolBarManager, CsToolbarGroup.CompactType compactType, String[] groupKeys) {
		com.zentaria.guigraphics.GraphicsToolbarGroups.add(tag);
	}

	public CsToolbarGroup(String tag, String name, CsIcon icon, StandaloneToolBarManager toolBarManager, Serializable a4) {
		com.zentaria.guigraphics.GraphicsToolbarGroups.add(tag);
	}

	public void addAction(String lowerCaseName) {
	}

	public void addAction(String actionName, boolean a1) {
	}

	public void addActions(String[] a0) {
	}

	public void addEntry(String extraName, String fullName) {
	}

	public void addMenuButton(String a0, String a1, String tag, CsMenuModifierGlobal viewMenuPopulator, boolean a4) {
	}

	public void addMenuButton(String key, String description, String lowerCaseName, CsMenuModifierGlobal imagePresetMenu, boolean a4, boolean[] a5, Serializable a6) {
	}

	public void addMenuButton(String a0, String a1, String a2, CsMenuModifierGlobal imagePresetMenu, boolean a4, Object a5, boolean a6, String[] a7) {
	}

	public void insertEntry(String a0, String fullName, int a2) {
	}

	public enum CompactType {
		COMPACT, DEFAULT, NORMAL;
	}
}
