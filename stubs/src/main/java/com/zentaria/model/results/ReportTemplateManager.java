// Stand-in for the platform's com.zentaria.model.results.ReportTemplateManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.results;

import com.zentaria.model.dbimodel.Model;

public class ReportTemplateManager {
	public ReportTemplateManager() {
	}

	private static ReportTemplateManager instance;

	public static ReportTemplateManager getInstance() {
		if (instance == null) {
			instance = new ReportTemplateManager();
		}
		return instance;
	}

	public void updateUserTemplates(boolean a0, Model model) {
	}
}
