// Placeholder for the unknown type of com.zentaria.model.internal.Placeholder_Model_savePoint.geom(): replace it with the real type.
package com.zentaria.model.internal;

public class Placeholder_Model_savePoint_geom {
	public Placeholder_Model_savePoint_geom() {
	}

	public com.zentaria.model.savepoint.interfaces.IGeomSequence getCurrentGeom(com.zentaria.model.savepoint.interfaces.IGeomSequence geom) {
		return null;
	}

	public com.zentaria.model.dbimodel.SavePointGeom getSavePointGeom(GeomSequence gs) {
		return null;
	}
}
