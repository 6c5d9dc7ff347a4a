// Stand-in for the platform's com.zentaria.model.dbimodel.MeshSequence: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.nativeutil.properties.IEntityProperties;

public class MeshSequence extends ModelEntity {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	/** The geometry sequence the mesh is made on. */
	String geomTag;

	public MeshSequence() {
	}

	/** Makes the mesh one of the component's: on its first geometry. */
	public void model(String component) {
		Model model = getModel();
		for (GeomSequence geom : model == null ? java.util.List.<GeomSequence>of() : model.geom().getListView()) {
			if (component.equals(geom.model())) {
				geomTag = geom.tag();
				return;
			}
		}
	}

	/** The component of the mesh's geometry. */
	@Override
	public String model() {
		Model model = getModel();
		return model == null || geomTag == null || !model.geom().hasTag(geomTag) ? null : model.geom().get(geomTag).model();
	}

	public void clearMesh() {
	}

	public MeshFeature create(String tag, String type) {
		return null;
	}

	public PropFeatureList<MeshFeature> feature() {
		return (PropFeatureList<MeshFeature>) part("feature", () -> new PropFeatureList<MeshFeature>());
	}

	public MeshFeature feature(String tag) {
		return null;
	}

	public Integer getBuildNumber() {
		return null;
	}

	public Placeholder_MeshSequence_getCurrentFeature getCurrentFeature() {
		return (Placeholder_MeshSequence_getCurrentFeature) parts.computeIfAbsent("getCurrentFeature", k -> new Placeholder_MeshSequence_getCurrentFeature());
	}


	public IEntityProperties getEntityAnnotation() {
		return super.getEntityAnnotation();
	}

	public PropFeatureList<MeshFeature> getFeature() {
		return feature();
	}

	public MeshFeature getFinalizeFeature() {
		return null;
	}

	public GeomSequence getGeom() {
		return null;
	}

	public Object getKeyForEntitiesToKeep() {
		return null;
	}

	public MeshSequence getMasterSequence() {
		return null;
	}

	public Model getModel() {
		return super.getModel();
	}

	public String getPreceding(String tag, boolean a1) {
		return null;
	}

	public int getSDim() {
		return 0;
	}

	public MESH_TYPES getType() {
		return null;
	}

	public boolean hasProblems() {
		return false;
	}

	public Placeholder_MeshSequence_info info() {
		return (Placeholder_MeshSequence_info) parts.computeIfAbsent("info", k -> new Placeholder_MeshSequence_info());
	}

	public Placeholder_MeshSequence_infoCurrent infoCurrent() {
		return (Placeholder_MeshSequence_infoCurrent) parts.computeIfAbsent("infoCurrent", k -> new Placeholder_MeshSequence_infoCurrent());
	}

	public boolean isBuiltUntil(String precedingTag) {
		return false;
	}

	public boolean isGeneratedUsingAPI() {
		return false;
	}

	public boolean isImportSequence() {
		return false;
	}

	public boolean isMeshPart() {
		return false;
	}

	public boolean isZoomExtentsOnBuild() {
		return false;
	}

	public int[] mapFinalizedToCurrent(int dimension, Object entities) {
		return new int[0];
	}

	public int[] mapMeshControlEntitiesToMeshGeom(int dimension, int[] selectedEntities) {
		return new int[0];
	}

	public void setZoomExtentsOnBuild(boolean a0) {
	}

	public String tag() {
		return super.tag();
	}
}
