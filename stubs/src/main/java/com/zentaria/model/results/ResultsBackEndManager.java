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

	/** The back ends per model and kind (player, export, report), as the desktop installs them. */
	private final java.util.Map<Model, java.util.Map<String, IResultsBackEnd>> backEnds = new java.util.WeakHashMap<>();

	private IResultsBackEnd get(Model model, String kind) {
		java.util.Map<String, IResultsBackEnd> ofModel = backEnds.get(model);
		return ofModel == null ? null : ofModel.get(kind);
	}

	private void put(Model model, String kind, IResultsBackEnd backEnd) {
		backEnds.computeIfAbsent(model, m -> new java.util.HashMap<>()).put(kind, backEnd);
	}

	public IResultsBackEnd getPlayerBackEnd(Model model) {
		return get(model, "player");
	}

	public IResultsBackEnd getExportBackEnd(Model model) {
		return get(model, "export");
	}

	public IResultsBackEnd getReportBackEnd(Model model) {
		return get(model, "report");
	}

	public void setExportBackEnd(Model model, IResultsBackEnd exportFeatureRunner) {
		put(model, "export", exportFeatureRunner);
	}

	public void setPlayerBackEnd(Model model, IResultsBackEnd resultPlayer) {
		put(model, "player", resultPlayer);
	}

	public void setReportBackEnd(Model model, IResultsBackEnd reportBackEnd) {
		put(model, "report", reportBackEnd);
	}
}
