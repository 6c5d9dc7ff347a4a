// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiSelectionOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

public interface IGuiSelectionOperation extends IGuiOperation {
	public default String getIcon() {
		return null;
	}

	/** The Settings view a selection of the operation is shown in. */
	public default com.zentaria.model.edit.util.FeatureViewID getFeatureViewID() {
		return com.zentaria.model.edit.util.FeatureViewID.PROPFEATURE;
	}

	/** The sections of a selection's Settings. */
	public default com.zentaria.gui.views.viewfeatures.FeatureGroup[] getFeatureGroups(com.zentaria.gui.DesktopWindow desktopWindow, com.zentaria.model.dbimodel.SelectionFeature feature) {
		return null;
	}
}
