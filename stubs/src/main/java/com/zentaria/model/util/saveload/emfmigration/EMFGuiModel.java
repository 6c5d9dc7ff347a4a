// Stand-in for the platform's com.zentaria.model.util.saveload.emfmigration.EMFGuiModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload.emfmigration;

import java.util.Collection;

public class EMFGuiModel {
	public EMFGuiModel() {
	}

	public String getApplicationEntity() {
		return null;
	}

	public String getApplicationFeature() {
		return null;
	}

	public Object getCurrentApplicationNode() {
		return null;
	}

	public String getCurrentBatchFeature() {
		return null;
	}

	public Object getCurrentEditor() {
		return null;
	}

	public String getCurrentNode() {
		return null;
	}

	public String getCurrentPlotGroupFeature() {
		return null;
	}

	public String getCurrentStudyFeature() {
		return null;
	}

	public String getCurrentTableFeature() {
		return null;
	}

	public String getCurrentWorkPlaneFeature() {
		return null;
	}

	public int getDimension() {
		return 0;
	}

	public Collection<? extends String> getGroupDefinitions() {
		return new java.util.ArrayList<>();
	}

	public Collection<? extends String> getGroupPhysics() {
		return new java.util.ArrayList<>();
	}

	public String getGuiView() {
		return null;
	}

	public String getLastWorkPlaneFeature() {
		return null;
	}

	public Object getOpenEditors() {
		return null;
	}

	public String[] getOpenWindows() {
		return new String[0];
	}

	public int getViewDimension() {
		return 0;
	}

	public boolean isGroupGlobalDefinitions() {
		return false;
	}
}
