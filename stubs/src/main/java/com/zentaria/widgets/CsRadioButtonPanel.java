// Stand-in for the platform's com.zentaria.widgets.CsRadioButtonPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.gui.views.DialogViewInfo;

public class CsRadioButtonPanel {
	public CsRadioButtonPanel() {
	}

	public CsRadioButtonPanel(String a0, Object a1, String[] array, String[] a3, boolean a4) {
	}

	public CsRadioButtonPanel(String a0, String[] a1, String[] a2) {
	}

	public void addTriggerListener(DialogViewInfo a0) {
	}

	public String getSelectedKey() {
		return null;
	}

	public void setAccessibleInfo(Object setLabel) {
	}

	public void setSelectedKey(String a0) {
	}
}
