// Stand-in for the platform's list of a view's Hide Geometric Entities nodes: a model entity list of HideGeom.
package com.zentaria.model.dbimodel;

public class HideGeomList extends ModelEntityList<HideGeom> {
	public HideGeomList() {
	}

	public void clear() {
		for (String tag : tags()) {
			remove(tag);
		}
	}
}
