// Stand-in for the platform's com.zentaria.model.dbimodel.Results: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Results extends ModelEntity {
	public Results() {
	}

	public void clearStoredPlotData() {
	}

	public DatasetFeatureList dataset() {
		return null;
	}

	public DatasetFeature dataset(String tag) {
		return null;
	}

	public EvaluationGroupFeatureList evaluationGroup() {
		return null;
	}

	public TableBaseFeature evaluationGroup(String tag) {
		return null;
	}

	public ModelEntity export() {
		return null;
	}

	public ExportFeature export(String a0) {
		return null;
	}

	public String[] getWindowtags() {
		return null;
	}

	public String[] getWindowtitles() {
		return null;
	}

	public boolean hasStoredPlotData() {
		return false;
	}

	public void initLocalProperties() {
	}

	public boolean isAutoRegenerateEvaluationGroups() {
		return false;
	}

	public boolean isAutoRegeneratePlots() {
		return false;
	}

	public boolean isAutoStyleUpdates() {
		return false;
	}

	public boolean isInModel() {
		return false;
	}

	public ModelEntity numerical() {
		return null;
	}

	public ReportFeatureList report() {
		return null;
	}

	public TableFeatureList table() {
		return null;
	}

	public TableBaseFeature table(String tableTag) {
		return null;
	}

	public void setAutoStyleUpdates(boolean autoStyleUpdates) {
	}
}
