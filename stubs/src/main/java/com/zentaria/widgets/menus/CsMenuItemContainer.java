// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuItemContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.recorder.WidgetRecorder;

public class CsMenuItemContainer<T, U, V> extends CsMenuItem<T, U, V> {
	public CsMenuItemContainer() {
	}

	public void activateMenu() {
	}

	public void clearItems() {
	}

	public String getContainerTag() {
		return null;
	}

	public String getFullName() {
		return null;
	}

	public CsMenuItem[] getMenuItems() {
		return new CsMenuItem[0];
	}

	public CsMenuItemContainer getParent() {
		return null;
	}

	public String getTag() {
		return null;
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
