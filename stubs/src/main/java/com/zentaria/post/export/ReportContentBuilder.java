// Stand-in for the platform's com.zentaria.post.export.ReportContentBuilder: members that the GUI calls, with plain default behaviour.
package com.zentaria.post.export;

import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.report.data.ReportWriter;

public class ReportContentBuilder {
	public ReportContentBuilder() {
	}

	/** Gives the writer the report's content: for an application-features node, the model's application features, in tree order. */
	public static void build(ReportFeature report, ReportWriter dw) {
		for (com.zentaria.model.dbimodel.PropFeature node : report.feature()) {
			if (String.valueOf(com.zentaria.model.operations.operationID.ReportOperationID.APPBUILDERFEATURE.id()).equals(node.getOperationID())) {
				addAll(report.getModel().appBuilderFeature(), dw);
			} else if (node instanceof ReportFeature) {
				build((ReportFeature) node, dw);
			}
		}
	}

	private static void addAll(com.zentaria.model.dbimodel.PropFeatureList<? extends com.zentaria.model.dbimodel.PropFeature> features, ReportWriter dw) {
		for (com.zentaria.model.dbimodel.PropFeature feature : features) {
			dw.add(feature);
			addAll(feature.feature(), dw);
		}
	}
}
