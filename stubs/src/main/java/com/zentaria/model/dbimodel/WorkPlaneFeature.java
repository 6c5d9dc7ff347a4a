// Stand-in for the platform's com.zentaria.model.dbimodel.WorkPlaneFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class WorkPlaneFeature extends GeomFeature {
	public WorkPlaneFeature() {
	}

	public boolean getBoolean(String a0) {
		return false;
	}

	public GeomSequence getSequence2D() {
		return null;
	}
}
