// Stand-in for the platform's com.zentaria.model.savepoint.interfaces.IGeomSequence: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.savepoint.interfaces;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.util.LinearGeomFeatureList;

public interface IGeomSequence {
	public default boolean exportManifoldBodies(String absolutePath) {
		return false;
	}

	public default Integer getBuildNumberFin() {
		return null;
	}

	public default IPrimitiveModelEntity getContainer() {
		return null;
	}

	public default LinearGeomFeatureList getFeatureLinear() {
		return null;
	}

	public default GeomSequence getMainGeometryOrSubsequence() {
		return null;
	}

	public default IModel getModel() {
		return null;
	}

	public default int[] getNEntities() {
		return null;
	}

	public default int[] getNEntitiesMesh() {
		return null;
	}

	public default ModelNode getParentModel() {
		return null;
	}

	public default String getReferenceTag() {
		return null;
	}

	public default int getSDim() {
		return 0;
	}

	public default String getTag() {
		return null;
	}

	public default boolean isAxisymmetric() {
		return false;
	}

	public default boolean isDefinedByMesh() {
		return false;
	}

	public default boolean isDeformed() {
		return false;
	}

	public default boolean isLocalSubsequence() {
		return false;
	}

	public default boolean isMainGeometry(boolean a0) {
		return false;
	}

	public default boolean isWorkPlane() {
		return false;
	}

	public default String tag() {
		return null;
	}
}
