// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_Model_getCurrentModel_savePoint.geom(): replace it with the real type.
package com.zentaria.model.dbimodel;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class Placeholder_Model_getCurrentModel_savePoint_geom {
	public Placeholder_Model_getCurrentModel_savePoint_geom() {
	}

	public IGeomSequence getCurrentGeom(IGeomSequence geomSequence) {
		return null;
	}

	public SavePointGeom getSavePointGeom(IGeomSequence geomSequence) {
		return null;
	}
}
