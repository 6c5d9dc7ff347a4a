// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuItemContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.recorder.WidgetRecorder;

public class CsMenuItemContainer<T, U, V> extends CsMenuItem<T, U, V> {
	public CsMenuItemContainer() {
	}

	/** The container's tag and the entries moved into it (CsMenuItem.setParent). */
	private String tag;

	final java.util.List<CsMenuItem> moved = new java.util.ArrayList<>();

	CsMenuItemContainer(String tag) {
		this.tag = tag;
	}

	public void activateMenu() {
	}

	public void clearItems() {
		moved.clear();
	}

	public String getContainerTag() {
		return null;
	}

	public String getFullName() {
		return null;
	}

	public CsMenuItem[] getMenuItems() {
		return moved.toArray(new CsMenuItem[0]);
	}

	public CsMenuItemContainer getParent() {
		return null;
	}

	public String getTag() {
		return tag;
	}

	public String getTopLevelMenuTag() {
		return null;
	}

	public String getViewTag() {
		return null;
	}
	public WidgetRecorder getWidgetRecorder() {
		return null;
	}
}
