// Stand-in for the platform's com.zentaria.gui.views.BaseAboutView: the About dialog: the product's info panel, with a choice of further information.
package com.zentaria.gui.views;

import com.zentaria.gui.ViewManager;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsRadioButtonPanel;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsTriggerEvent;

public class BaseAboutView extends DialogViewInfo {
	private CsRadioButtonPanel infoType;

	public BaseAboutView() {
	}

	public BaseAboutView(String a0, String a1) {
		super(a0, a1, CsButtonPanel.OkCancelType.OK);
	}

	/** The dialog's panel: the info panel that the subclass fills. */
	protected void fillPanel(PropPanel panel) {
		CsGridPanel infoPanel = new CsGridPanel();
		fillInfoPanel(infoPanel);
		panel.add(infoPanel, 0, 0);
	}

	protected void fillInfoPanel(CsGridPanel infoPanel) {
	}

	/** The choice "infotype" of the keys (shown by their labels); choosing one tells the listener. */
	public CsGridPanel createComboBoxPanel(BaseAboutView a0, String[] a1, String[] a2) {
		infoType = new CsRadioButtonPanel("infotype", a1, a2);
		infoType.addTriggerListener(a0);
		CsGridPanel panel = new CsGridPanel();
		panel.add(infoType, 0, 0);
		return panel;
	}

	public CsWidget createCreditsPanel(Object credits, int a1) {
		return null;
	}

	public CsRadioButtonPanel getComboBox(String a0) {
		return "infotype".equals(a0) ? infoType : null;
	}

	/** Shows a text file of the product's resources: the console prints its title and file. */
	public void showTextView(ViewManager.TextFileInfo textFileInfo) {
		com.zentaria.gui.DesktopConsole.show("Text: " + textFileInfo);
	}

	public void triggerActivated(CsTriggerEvent e) {
	}
}
