// Stand-in for the platform's com.zentaria.widgets.CsColorSelector: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.util.methods.CsColor;

public class CsColorSelector extends CsValueWidget {
	public CsColorSelector() {
	}

	public CsColorSelector(String tag, DesktopWindow window, String a2, String description, Object a4, Object a5) {
	}

	public void addColorListener(ICsColorListener iCsColorListener) {
	}

	public void beginUpdate() {
	}

	public void endUpdate() {
	}

	public CsColor getColor() {
		return null;
	}

	public void setColor(CsColor c) {
	}

	public void setDefaultColor(Object color) {
	}
}
