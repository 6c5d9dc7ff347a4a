// Stand-in for the platform's com.zentaria.model.results.ReportTemplateManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.results;

import com.zentaria.model.dbimodel.Model;

public class ReportTemplateManager {
	public ReportTemplateManager() {
	}

	public static ReportTemplateManager getInstance() {
		return null;
	}

	public void updateUserTemplates(boolean a0, Model model) {
	}
}
