// Stand-in for the platform's com.zentaria.guigraphics.SelectedObject: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;

public class SelectedObject {
	public SelectedObject() {
	}

	public GeomFeature getFeature() {
		return null;
	}

	public GeomObject getGeomObject() {
		return null;
	}
}
