// Stand-in for the platform's com.zentaria.model.results.ResultsBackEndManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.results;

import com.zentaria.model.dbimodel.Model;

public class ResultsBackEndManager {
	public ResultsBackEndManager() {
	}

	private static ResultsBackEndManager instance;

	public static ResultsBackEndManager getInstance() {
		if (instance == null) {
			instance = new ResultsBackEndManager();
		}
		return instance;
	}

	public IResultsBackEnd getPlayerBackEnd(Model model) {
		return null;
	}

	public void setExportBackEnd(Model model, IResultsBackEnd exportFeatureRunner) {
	}

	public void setPlayerBackEnd(Model model, IResultsBackEnd resultPlayer) {
	}

	public void setReportBackEnd(Model model, IResultsBackEnd reportBackEnd) {
	}
}
