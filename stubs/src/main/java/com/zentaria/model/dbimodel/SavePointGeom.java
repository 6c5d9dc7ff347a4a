// Stand-in for the platform's com.zentaria.model.dbimodel.SavePointGeom: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.internal.SelectionList;

public class SavePointGeom {
	public SavePointGeom() {
	}

	public GeomSequence getGeom() {
		return null;
	}

	public int[] mapEntSPToCurrent(int dimension, int[] selectedEntities, int minEntityIndex) {
		return null;
	}

	public SelectionList selection() {
		return null;
	}

	public Object selection(String tag) {
		return null;
	}
}
