// Stand-in for the platform's com.zentaria.model.dbimodel.SavePointGeom: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class SavePointGeom extends com.zentaria.model.internal.SavePointGeom {
	public SavePointGeom() {
	}

	public GeomSequence getGeom() {
		return null;
	}

	public int[] mapEntSPToCurrent(int dimension, int[] selectedEntities, int minEntityIndex) {
		return null;
	}
}
