// Stand-in for the platform's com.zentaria.model.internal.GeomFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.dbimodel.LocalSelection;

public class GeomFeature extends StudyFeature {
	public GeomFeature() {
	}

	public String getOperationID() {
		return null;
	}

	public GeomSequence getSequence() {
		return null;
	}

	public LocalSelection selection(String a0) {
		return null;
	}

	public void setEdgeMfdCtrl(int a0, int degree, double[][] edgeCoord) {
	}

	public void setVtxCoord(int a0, double a1, double a2) {
	}

	public String tag() {
		return null;
	}
}
