// Stand-in for the platform's com.zentaria.report.data.ReportWriter: members that the GUI calls, with plain default behaviour.
package com.zentaria.report.data;

import com.zentaria.report.ReportRecordingTarget;

public class ReportWriter extends BaseReportWriter {
	public ReportWriter() {
	}

	/** Records each model node of the content: its selection in the Model Builder, then each of its Settings values. */
	public void write(ReportRecordingTarget reportRecordingTarget) {
		com.zentaria.util.interfaces.IXmlxActionRecorder recorder = reportRecordingTarget.getRecorder();
		for (Object item : content) {
			com.zentaria.model.dbimodel.PropFeature feature = (com.zentaria.model.dbimodel.PropFeature) item;
			StringBuilder path = new StringBuilder(feature.getTag());
			for (com.zentaria.model.dbimodel.PrimitiveModelEntity e = feature.getContainer(); e != null; e = e.getContainer()) {
				if (!(e instanceof com.zentaria.model.dbimodel.ModelEntityList)) {
					path.insert(0, e.getTag() + "/");
				}
			}
			recorder.selectEntities(path.toString());
			for (String property : feature.properties()) {
				recorder.openView(property);
			}
		}
	}
}
