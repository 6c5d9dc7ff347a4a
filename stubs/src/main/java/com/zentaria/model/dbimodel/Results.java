// Stand-in for the platform's com.zentaria.model.dbimodel.Results: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Results extends ResultFeatureList<ResultFeature> {
	public Results() {
	}

	public void clearStoredPlotData() {
	}

	public ResultFeature create(String tag, int sDim) {
		return null;
	}

	public DatasetFeatureList dataset() {
		return null;
	}

	public DatasetFeature dataset(String tag) {
		return null;
	}

	public EvaluationGroupFeatureList<EvaluationGroupFeature> evaluationGroup() {
		return null;
	}

	public TableBaseFeature evaluationGroup(String tag) {
		return null;
	}

	public ResultFeatureList<ExportFeature> export() {
		return null;
	}

	public ExportFeature export(String a0) {
		return null;
	}

	public ResultFeatureList<ResultFeature> getFeature() {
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

	public NumericalFeatureList numerical() {
		return null;
	}

	public ResultParam param() {
		return null;
	}

	public ReportFeatureList report() {
		return null;
	}

	public TableFeatureList<TableFeature> table() {
		return null;
	}

	public TableFeature table(String tableTag) {
		return null;
	}

	public void setAutoStyleUpdates(boolean autoStyleUpdates) {
	}
}
