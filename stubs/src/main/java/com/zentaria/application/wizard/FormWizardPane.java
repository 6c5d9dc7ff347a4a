// Stand-in for the application builder's form pane of the Model Wizard (its new-form path): a plain, empty pane; the form editor is not part of this program.
package com.zentaria.application.wizard;

import com.zentaria.guimph.modnav.FullWindowWizardPane;
import com.zentaria.widgets.CsGridPanel;

public class FormWizardPane extends FullWindowWizardPane {
	private final String title;

	public FormWizardPane(String tag, String title) {
		super(tag, title, null);
		this.title = title;
	}

	public String getActionText(String actionTag) {
		return actionTag;
	}

	public String getGroupTag() {
		return getTag();
	}

	public String getGridTagPrefix() {
		return getTag();
	}

	public String getGridTitle() {
		return title;
	}

	public CsGridPanel getGrid(String prefix, String title) {
		return new CsGridPanel(prefix, null);
	}
}
