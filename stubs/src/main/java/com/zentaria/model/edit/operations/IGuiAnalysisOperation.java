// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiAnalysisOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

public interface IGuiAnalysisOperation extends IGuiOperation {
	public default String getIcon() {
		return null;
	}

	/** The context menu of a study (entity null) or of one of its steps. */
	public default com.zentaria.widgets.menus.CsMenuManager createContextMenu(com.zentaria.model.dbimodel.Study study, com.zentaria.model.dbimodel.StudyFeature entity) {
		return null;
	}

	/** The Settings sections of a study step. */
	public default com.zentaria.gui.views.viewfeatures.FeatureGroup[] getFeatureGroups(com.zentaria.gui.DesktopWindow desktopWindow, com.zentaria.model.dbimodel.PropFeature operation) {
		return null;
	}
}
