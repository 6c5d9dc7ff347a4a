/*
 * Results back end for reports. run resolves the report, flags an empty file name in the session
 * and fires the window's report_write action, while the class also holds write info and lists
 * hidden annotation categories.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.actions.ContextTargetAction;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.ResultBaseFeature;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.results.IResultsBackEnd;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.report.ReportManager;
import com.zentaria.systemutils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportBackEnd extends AbstractResultsBackEnd {

	private IResultsBackEnd.IResultsWriteInfo writeInfo = null;

	public ReportBackEnd(MphDesktopWindow window) {
		super(window);
	}

	public void run(ResultBaseFeature report) {
		ReportFeature report2 = ReportManager.resolveReport(report);

		// The flag is set only when the file name is blank and the user is not always asked; it is
		// never cleared here.
		if (report2.getString("filename").trim().length() == 0 && !report2.getBoolean("alwaysask")) {
			ReportManager.getSession().emptyFileName = true;
		}

		ContextTargetAction action = (ContextTargetAction) window.getActionManager().getAction("report_write");
		// The action targets the feature that was passed in, not its resolved form.
		action.setTarget(report);
		action.triggerAction();
	}

	public void setWriteInfo(IResultsBackEnd.IResultsWriteInfo info) {
		writeInfo = info;
	}

	public IResultsBackEnd.IResultsWriteInfo getWriteInfo() {
		return writeInfo;
	}
	
	public List<IAnnotation.AdvancedType> getHiddenTypes() {
		// A category is hidden when its show option is off; technology preview items are hidden
		// outside technology preview mode.
		List<IAnnotation.AdvancedType> ret = new ArrayList<IAnnotation.AdvancedType>();
		if (!ShowMoreOptionsType.SHOW_ADVANCED_PHYSICS.getValue())
			ret.add(IAnnotation.AdvancedType.ADVANCED_PHYSICS);
		if (!ShowMoreOptionsType.SHOW_STABILIZATION.getValue())
			ret.add(IAnnotation.AdvancedType.STABILIZATION);
		if (!SystemUtil.isTechnologyPreview()) {
			ret.add(IAnnotation.AdvancedType.TECHNOLOGY_PREVIEW);
		}
		return ret;
	}
}
