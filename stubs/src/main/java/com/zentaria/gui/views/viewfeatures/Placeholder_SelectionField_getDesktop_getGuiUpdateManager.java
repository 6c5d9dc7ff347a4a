// Placeholder for the unknown type of com.zentaria.gui.views.viewfeatures.Placeholder_SelectionField_getDesktop.getGuiUpdateManager(): replace it with the real type.
package com.zentaria.gui.views.viewfeatures;

import com.zentaria.model.dbimodel.HideGeom;
import com.zentaria.model.dbimodel.HideMesh;

public class Placeholder_SelectionField_getDesktop_getGuiUpdateManager {
	public Placeholder_SelectionField_getDesktop_getGuiUpdateManager() {
	}

	public void setHideGeom(HideGeom hg) {
	}

	public void setHideMesh(HideMesh hm) {
	}
}
