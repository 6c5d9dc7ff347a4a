// Stand-in for the platform's com.zentaria.guigraphics.submodel.mesh.GeomMeshSubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel.mesh;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import java.util.List;

public class GeomMeshSubModel extends com.zentaria.guigraphics.submodel.SubModel {
	public GeomMeshSubModel() {
	}

	/** The geometry the sub model shows. */
	private IGeomSequence geomSequence;

	public GeomMeshSubModel(IGeomSequence geomSequence) {
		this.geomSequence = geomSequence;
	}

	public com.zentaria.model.dbimodel.GeomSequence getGeomSequence() {
		return geomSequence instanceof com.zentaria.model.dbimodel.GeomSequence ? (com.zentaria.model.dbimodel.GeomSequence) geomSequence : null;
	}

	public List<Object> getMeshEntries() {
		return new java.util.ArrayList<>();
	}

	public MeshModel getMeshModel() {
		return null;
	}

	public boolean keepsEntities(Object keyForEntitiesToKeep) {
		return false;
	}

	public void setDrawSelectionValid(boolean a0) {
	}

	public void setDrawValid(boolean a0) {
	}

	public void setGeomRenderData(Object a0) {
	}

	public void setGeomValid(boolean a0) {
	}

	public void setSketchSelectionValid(boolean a0) {
	}

	public void setSketchValid(boolean a0) {
	}
}
