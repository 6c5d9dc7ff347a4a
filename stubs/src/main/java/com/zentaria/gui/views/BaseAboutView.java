// Stand-in for the platform's com.zentaria.gui.views.BaseAboutView: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsRadioButtonPanel;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsTriggerEvent;

public class BaseAboutView {
	public BaseAboutView() {
	}

	public BaseAboutView(String a0, String a1) {
	}

	public CsGridPanel createComboBoxPanel(BaseAboutView a0, String[] a1, String[] a2) {
		return null;
	}

	public CsWidget createCreditsPanel(Object credits, int a1) {
		return null;
	}

	public CsRadioButtonPanel getComboBox(String a0) {
		return null;
	}

	public DesktopWindow getDesktop() {
		return null;
	}

	public void showTextView(ViewManager.TextFileInfo textFileInfo) {
	}

	public void triggerActivated(CsTriggerEvent e) {
	}
}
