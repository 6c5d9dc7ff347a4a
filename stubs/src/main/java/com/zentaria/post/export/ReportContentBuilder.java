// Stand-in for the platform's com.zentaria.post.export.ReportContentBuilder: members that the GUI calls, with plain default behaviour.
package com.zentaria.post.export;

import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.report.data.ReportWriter;

public class ReportContentBuilder {
	public ReportContentBuilder() {
	}

	public static void build(ReportFeature report, ReportWriter dw) {
	}
}
