// Stand-in for the platform's com.zentaria.model.internal.SavePointGeom: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class SavePointGeom {
	public SavePointGeom() {
	}

	public com.zentaria.model.dbimodel.GeomSequence getGeom() {
		return null;
	}

	public SelectionList selection() {
		return null;
	}

	public Object selection(String tag) {
		return null;
	}
}
