// Stand-in for the platform's com.zentaria.propwidgets.PropertyPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropertyPanel {
	public PropertyPanel() {
	}

	public PropertyPanel(String a0) {
	}

	public PropertyPanel(String a0, String a1) {
	}

	public void add(Object modelPanel, int a1, int a2) {
	}

	public void setMargin(int a0) {
	}
}
