// Stand-in for the platform's com.zentaria.model.dbimodel.SavePointGeom: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.internal.SelectionList;

public class SavePointGeom {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public SavePointGeom() {
	}

	public GeomSequence getGeom() {
		return null;
	}

	public int[] mapEntSPToCurrent(int dimension, int[] selectedEntities, int minEntityIndex) {
		return new int[0];
	}

	public SelectionList selection() {
		return (SelectionList) parts.computeIfAbsent("selection", k -> new SelectionList());
	}

	public Object selection(String tag) {
		return null;
	}
}
