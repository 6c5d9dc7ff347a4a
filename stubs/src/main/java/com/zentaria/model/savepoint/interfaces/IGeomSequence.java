// Stand-in for the platform's com.zentaria.model.savepoint.interfaces.IGeomSequence: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.savepoint.interfaces;

import com.zentaria.model.dbimodel.GeomSequence;

public class IGeomSequence extends GeomSequence {
	public IGeomSequence() {
	}

	public boolean exportManifoldBodies(String absolutePath) {
		return false;
	}

	public IGeomSequence getMainGeometryOrSubsequence() {
		return null;
	}

	public int[] getNEntities() {
		return null;
	}

	public int[] getNEntitiesMesh() {
		return null;
	}

	public int getSDim() {
		return 0;
	}

	public boolean isDefinedByMesh() {
		return false;
	}

	public boolean isDeformed() {
		return false;
	}

	public boolean isLocalSubsequence() {
		return false;
	}

	public boolean isMainGeometry(boolean a0) {
		return false;
	}

	public boolean isWorkPlane() {
		return false;
	}

	public String tag() {
		return null;
	}
}
