// Stand-in for the platform's com.zentaria.model.dbimodel.ReportFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ReportFeature extends ResultBaseFeature {
	public ReportFeature() {
	}

	/** A new child feature (section, content) of the report under the tag. */
	public ReportFeature create(String tag, int type) {
		return part("feature", () -> new ReportFeatureList()).create(tag, type);
	}

	/**
	 * Writes the report: the model's report back end writes it in the desktop unless muted; else the plain
	 * report writer: an HTML page titled with the report's label, written to "filename".
	 */
	public void run() {
		com.zentaria.model.results.IResultsBackEnd backEnd = com.zentaria.model.results.ResultsBackEndManager.getInstance().getReportBackEnd(getModel());
		if (backEnd != null && !backEnd.isMute()) {
			backEnd.run(this);
		} else if (getString("filename").trim().length() > 0) {
			try {
				java.nio.file.Files.writeString(java.nio.file.Path.of(getString("filename")), "<html><head><title>" + label() + "</title></head><body></body></html>\n");
			} catch (java.io.IOException e) {
				throw new com.zentaria.util.exceptions.FlException(e);
			}
		}
	}

}
