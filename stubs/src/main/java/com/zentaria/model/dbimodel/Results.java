// Stand-in for the platform's com.zentaria.model.dbimodel.Results: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Results extends ResultFeatureList<ResultFeature> {
	private boolean autoStyleUpdates = true;

	/** Whether plots keep data of their own (set by plotting, cleared by clearStoredPlotData). */
	private boolean storedPlotData;

	public Results() {
	}

	/** Told when the results are touched (plot data stored or cleared). */
	private final java.util.List<com.zentaria.model.data.events.IEventHandler> touchedHandlers = new java.util.ArrayList<>();

	public void addTouchedHandler(com.zentaria.model.data.events.IEventHandler handler) {
		touchedHandlers.add(handler);
	}

	public void removeTouchedHandler(com.zentaria.model.data.events.IEventHandler handler) {
		touchedHandlers.remove(handler);
	}

	private void touched() {
		for (com.zentaria.model.data.events.IEventHandler handler : new java.util.ArrayList<>(touchedHandlers)) {
			handler.handleEvent(new com.zentaria.model.data.events.NodeEvent());
		}
	}

	public void clearStoredPlotData() {
		storedPlotData = false;
		touched();
	}

	/** Marks that a plot stored data of its own. */
	public void storePlotData() {
		storedPlotData = true;
		touched();
	}

	public ResultFeature create(String tag, int sDim) {
		return add(String.valueOf(tag));
	}

	public DatasetFeatureList dataset() {
		return part("dataset", () -> new DatasetFeatureList());
	}

	public DatasetFeature dataset(String tag) {
		return dataset().get(tag);
	}

	public EvaluationGroupFeatureList<EvaluationGroupFeature> evaluationGroup() {
		return part("evaluationGroup", () -> new EvaluationGroupFeatureList<>());
	}

	public TableBaseFeature evaluationGroup(String tag) {
		return null;
	}

	public ResultFeatureList<ExportFeature> export() {
		return part("export", () -> new ResultFeatureList<ExportFeature>() {
			@Override
			public ExportFeature create(Object tag, Object type) {
				ExportFeature feature = super.create(tag, type);
				if (com.zentaria.model.operations.operationID.ExportOperationID.isImage(feature)) {
					// An image export's properties and their defaults (the snapshot dialog's, the presets' and the screen's).
					for (String[] property : ExportFeature.IMAGE_PROPERTIES) {
						feature.set(property[0], property[1]);
					}
				}
				return feature;
			}
		});
	}

	public ExportFeature export(String a0) {
		return export().get(a0);
	}

	/** The plot groups: this list. */
	public ResultFeatureList<ResultFeature> getFeature() {
		return this;
	}

	/** The plot windows: tag to title. */
	private final java.util.Map<String, String> windows = new java.util.LinkedHashMap<>();

	public void addWindow(String tag, String title) {
		windows.put(tag, title);
	}

	public String[] getWindowtags() {
		return windows.keySet().toArray(new String[0]);
	}

	public String[] getWindowtitles() {
		return windows.values().toArray(new String[0]);
	}

	public boolean hasStoredPlotData() {
		return storedPlotData;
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
		return autoStyleUpdates;
	}

	public NumericalFeatureList numerical() {
		return part("numerical", () -> new NumericalFeatureList());
	}

	public ResultParam param() {
		return null;
	}

	public ReportFeatureList report() {
		return part("report", () -> new ReportFeatureList());
	}

	public TableFeatureList<TableFeature> table() {
		return part("table", () -> new TableFeatureList<TableFeature>().of(TableFeature::new));
	}

	public TableFeature table(String tableTag) {
		return table().get(tableTag);
	}

	public void setAutoStyleUpdates(boolean autoStyleUpdates) {
		this.autoStyleUpdates = autoStyleUpdates;
	}
}
