// Stand-in for the platform's com.zentaria.widgets.CsFiller: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsFiller extends CsWidget {
	public CsFiller() {
	}

	public CsFiller(int filler, int height) {
	}

	public void a(int a) {
	}

	public void setTargetGui(Object a0) {
	}

	public void setTargetGuiType(Object a0) {
	}
}
