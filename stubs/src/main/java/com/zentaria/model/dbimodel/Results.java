// Stand-in for the platform's com.zentaria.model.dbimodel.Results: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Results extends ResultFeatureList<ResultFeature> {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Results() {
	}

	public void clearStoredPlotData() {
	}

	public ResultFeature create(String tag, int sDim) {
		return null;
	}

	public DatasetFeatureList dataset() {
		return (DatasetFeatureList) parts.computeIfAbsent("dataset", k -> new DatasetFeatureList());
	}

	public DatasetFeature dataset(String tag) {
		return null;
	}

	public EvaluationGroupFeatureList<EvaluationGroupFeature> evaluationGroup() {
		return (EvaluationGroupFeatureList<EvaluationGroupFeature>) parts.computeIfAbsent("evaluationGroup", k -> new EvaluationGroupFeatureList<>());
	}

	public TableBaseFeature evaluationGroup(String tag) {
		return null;
	}

	public ResultFeatureList<ExportFeature> export() {
		return (ResultFeatureList<ExportFeature>) parts.computeIfAbsent("export", k -> new ResultFeatureList<>());
	}

	public ExportFeature export(String a0) {
		return null;
	}

	public ResultFeatureList<ResultFeature> getFeature() {
		return (ResultFeatureList<ResultFeature>) parts.computeIfAbsent("getFeature", k -> new ResultFeatureList<>());
	}

	public String[] getWindowtags() {
		return new String[0];
	}

	public String[] getWindowtitles() {
		return new String[0];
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
		return (NumericalFeatureList) parts.computeIfAbsent("numerical", k -> new NumericalFeatureList());
	}

	public ResultParam param() {
		return null;
	}

	public ReportFeatureList report() {
		return (ReportFeatureList) parts.computeIfAbsent("report", k -> new ReportFeatureList());
	}

	public TableFeatureList<TableFeature> table() {
		return (TableFeatureList<TableFeature>) parts.computeIfAbsent("table", k -> new TableFeatureList<>());
	}

	public TableFeature table(String tableTag) {
		return null;
	}

	public void setAutoStyleUpdates(boolean autoStyleUpdates) {
	}
}
