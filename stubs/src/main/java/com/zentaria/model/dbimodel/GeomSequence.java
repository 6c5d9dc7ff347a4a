// Stand-in for the platform's com.zentaria.model.dbimodel.GeomSequence: a plain geometry-engine stand-in, not a CAD kernel (a run counts its objects' entities per dimension by simple rules from their features' types; a union joins its input objects into one).
package com.zentaria.model.dbimodel;

import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.model.data.Node;
import com.zentaria.model.operations.MissingGeometryBuildData;
import com.zentaria.model.util.DrawTopo;
import com.zentaria.model.util.LinearGeomFeatureList;
import com.zentaria.nativemph.geom.CGHandler;
import com.zentaria.nativeutil.data.DrawEditManagerUpdateData;
import com.zentaria.nativeutil.data.RenderGeom;
import com.zentaria.nativeutil.data.SketchRenderData;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.util.interfaces.IUnitConverter;
import java.io.Serializable;
import com.zentaria.nativeutil.data.RenderDrawEdit2D;

public class GeomSequence extends GeomContainer implements com.zentaria.model.savepoint.interfaces.IGeomSequence {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	/** The space dimension, axisymmetry and component tag the sequence was given. */
	int sdim;

	private boolean axisymmetric;

	String modelTag;

	public GeomSequence axisymmetric(boolean axisymmetric) {
		this.axisymmetric = axisymmetric;
		return this;
	}

	/** A new feature of the type (operation id) at the end of the sequence; the next run builds it. */
	public GeomFeature create(String tag, String opId) {
		return feature().create(tag, opId);
	}

	/**
	 * Entities (points, edges, boundaries, domains) of one object of each primitive type, by lower-case type name; a
	 * feature of another type adds none. Objects are not intersected: the entities of the objects add up.
	 */
	static final java.util.Map<String, int[]> ENTITIES_BY_TYPE = java.util.Map.ofEntries(java.util.Map.entry("block", new int[] { 8, 12, 6, 1 }),
			java.util.Map.entry("cylinder", new int[] { 8, 12, 6, 1 }), java.util.Map.entry("cone", new int[] { 8, 12, 6, 1 }),
			java.util.Map.entry("sphere", new int[] { 6, 12, 8, 1 }), java.util.Map.entry("torus", new int[] { 16, 32, 16, 1 }),
			java.util.Map.entry("rectangle", new int[] { 4, 4, 1 }), java.util.Map.entry("square", new int[] { 4, 4, 1 }),
			java.util.Map.entry("circle", new int[] { 4, 4, 1 }), java.util.Map.entry("ellipse", new int[] { 4, 4, 1 }),
			java.util.Map.entry("interval", new int[] { 2, 1 }), java.util.Map.entry("point", new int[] { 1 }));

	/**
	 * The object inputs (name, description) of each operation type that takes objects of the preceding state, by lower-case type
	 * name; one marked "list" lists the objects' tags (a list property) instead of selecting them in the graphics.
	 */
	static final java.util.Map<String, String[][]> INPUTS_BY_TYPE = java.util.Map.of("union", new String[][] {{"input", "Input_objects"}, {"keep", "Input_objects_to_keep", "list"}});

	/** Entities per dimension (index = entity dimension, 0 .. sdim) of the last run; none before. */
	private int[] nEntities;

	/** The features built by the last run, in order. */
	private final java.util.List<String> builtFeatures = new java.util.ArrayList<>();

	/** The number of its last run, counted over all sequences' runs (so each built result has its own cache tag); null before the first. */
	private Integer buildNumber;

	private static int runs;

	/** Builds all features and finalizes the geometry. */
	public void run() {
		run(current());
		buildNumberFin = buildNumber;
	}

	/** Builds the features up to and including the one with the tag (all for an unknown tag) and counts their entities. */
	public void run(String tag) {
		int[] counts = new int[Math.max(sdim, 0) + 1];
		builtFeatures.clear();
		int last = feature().index(tag);
		for (int i = 0; i < feature().size(); i++) {
			GeomFeature f = feature().get(i);
			f.built = last < 0 || i <= last;
			if (!f.built || !f.isActive()) {
				continue;
			}
			builtFeatures.add(f.tag());
		}
		for (int[] perObject : objects(builtFeatures).values()) {
			for (int d = 0; d < counts.length; d++) {
				counts[d] += perObject[d];
			}
		}
		nEntities = counts;
		buildNumber = ++runs;
		if (last < 0) {
			// Built without a feature to stop at: the finalized geometry changed too.
			buildNumberFin = buildNumber;
		}
	}

	/** The build number of the last run that built all features; null before one. */
	private Integer buildNumberFin;

	public GeomSequence() {
	}

	/** The stand-in's sequences have no finalized part that edits could not reach. */
	public boolean canModifyGeomFeature() {
		return true;
	}

	/** The tag of the sequence's current (last) feature; empty without features. */
	public String current() {
		GeomFeatureList features = feature();
		return features.size() == 0 ? "" : features.get(features.size() - 1).tag();
	}

	public GeomExport export() {
		return null;
	}

	public GeomFeatureList feature() {
		return (GeomFeatureList) part("feature", () -> new GeomFeatureList());
	}

	public GeomFeature feature(String tag) {
		return feature().get(tag);
	}

	public Placeholder_GeomSequence_geomManagerNative geomManagerNative() {
		return (Placeholder_GeomSequence_geomManagerNative) parts.computeIfAbsent("geomManagerNative", k -> new Placeholder_GeomSequence_geomManagerNative());
	}

	public Object geomRep() {
		return null;
	}

	public void geomRep(String a0) {
	}

	public int[] getAssocID() {
		return new int[0];
	}

	public int[][] getAssocIDsUpTo(Object a0, DrawTopo topo) {
		return null;
	}

	public Placeholder_GeomSequence_getBaseUnitSystem getBaseUnitSystem() {
		return (Placeholder_GeomSequence_getBaseUnitSystem) parts.computeIfAbsent("getBaseUnitSystem", k -> new Placeholder_GeomSequence_getBaseUnitSystem());
	}

	public Integer getBuildNumber() {
		return buildNumber;
	}

	public Integer getBuildNumberFin() {
		return buildNumberFin;
	}

	public CGHandler getCgHandlerNativeNoCreate() {
		return null;
	}

	/** The current (last) feature, or null without features. */
	public Object getCurrent() {
		return current().isEmpty() ? null : feature(current());
	}

	public String getCurrentOrPreFin() {
		return null;
	}


	public DrawEditManagerUpdateData getDrawEditManagerUpdateData(String prefin, SketchRenderData renderData, CGHandler handler) {
		return null;
	}

	public IEntityProperties getEntityAnnotation() {
		return super.getEntityAnnotation();
	}

	public GeomFeatureList getFeature() {
		return feature();
	}

	public LinearGeomFeatureList getFeatureLinear() {
		return (LinearGeomFeatureList) parts.computeIfAbsent("getFeatureLinear", k -> new LinearGeomFeatureList());
	}

	/** The feature that makes the object: the one the object is named by. */
	public GeomFeature getFeatureOfObject(String a0) {
		return java.util.Arrays.asList(objectNames()).contains(a0) ? feature(a0) : null;
	}

	/**
	 * A primitive's position ("pos") or size ("size") as set, else its default: at the origin, of unit size, one value per
	 * space dimension.
	 */
	public double[] placement(GeomFeature feature, String name) {
		double[] value = feature.getDoubleArray(name);
		if (value.length == Math.max(sdim, 1)) {
			return value;
		}
		double[] values = new double[Math.max(sdim, 1)];
		java.util.Arrays.fill(values, "size".equals(name) ? 1 : 0);
		return values;
	}

	/** The feature that finalizes the geometry: the last one (this stand-in has no Form Union of its own); null without features. */
	public GeomFeature getFinalizeFeature() {
		return feature().size() == 0 ? null : feature(current());
	}

	public GeomFeature getLastFeature() {
		return null;
	}

	public View getLatestApplicationView() {
		return null;
	}

	public GeomSequence getMainGeometryOrSubsequence() {
		return null;
	}

	public String[] getMessages() {
		return new String[0];
	}

	/** What loading the sequence had to rebuild: nothing here. */
	private final MissingGeometryBuildData missingGeometryBuildData = new MissingGeometryBuildData();

	public MissingGeometryBuildData getMissingGeometryBuildData() {
		return missingGeometryBuildData;
	}

	/** The entities per dimension built by the last run (zeros before one). */
	public int[] getNEntities() {
		return nEntities == null ? new int[Math.max(sdim, 0) + 1] : nEntities.clone();
	}

	public Node getNode() {
		return null;
	}

	public GeomObject[] getObjectsUpToFeature(String tag) {
		return new GeomObject[0];
	}

	/** The tag of the feature before the one with the tag; empty for the first. */
	public String getPreceding(String tag) {
		int i = feature().index(tag);
		return i > 0 ? feature().get(i - 1).tag() : "";
	}

	public boolean getReferenceLabel() {
		return false;
	}

	public String getReferenceTag() {
		return null;
	}

	public RenderDrawEdit2D getRenderDrawEditObject(String tag, Object renderLevel) {
		return null;
	}

	/** The drawn elements (two rows: an edge's first and second vertex): none, the plain geometry has no coordinates. */
	public int[][] getRenderElements(String a0) {
		return new int[2][0];
	}

	public RenderGeom getRenderGeom(Object renderLevel, int type) {
		return null;
	}

	/** The drawn vertices (a row of coordinates each): none, the plain geometry has no coordinates. */
	public Object getRenderVertices() {
		return new double[0][sdim];
	}

	public int getSDim() {
		return sdim;
	}

	public int getSdim() {
		return sdim;
	}

	public Object getSequenceType() {
		return null;
	}

	public boolean getSketchBlockedStatus() {
		return false;
	}

	public boolean getSketchBuiltStatus() {
		return false;
	}

	public Frame getSpatialFrame() {
		return null;
	}

	public String getTag() {
		return super.getTag();
	}

	/** The model's unit converter. */
	public IUnitConverter getUnitConverter() {
		return getModel() == null ? null : getModel().getConverter();
	}

	public boolean hasCGHandler() {
		return false;
	}

	public ResultParam inputParam() {
		return null;
	}

	public void insertSequence(String internalTag, String selectedSequence) {
	}

	public boolean isAxisymmetric() {
		return axisymmetric;
	}

	public boolean isBuiltUpTo(int a0) {
		return false;
	}

	public boolean isCurrentStateCorrect(Object previousFeature) {
		return false;
	}

	/** Whether the sequence is built up to the feature with the tag. */
	public boolean isCurrentStateCorrectIgnoreCumSelKey(String currentFeatureTag) {
		return feature(currentFeatureTag) != null && feature(currentFeatureTag).isBuilt();
	}

	public boolean isDefinedByMesh() {
		return false;
	}

	public boolean isDeformed() {
		return false;
	}

	public boolean isEditableInGui() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public boolean isEmptySequence() {
		return false;
	}

	public boolean isHasFinalize() {
		return false;
	}


	public boolean isLocalSubsequence() {
		return false;
	}

	/** A component's geometry (one with its component tag) is a main geometry. */
	public boolean isMainGeometry(boolean a0) {
		return modelTag != null;
	}

	public boolean isMeshPart() {
		return false;
	}

	public boolean isNeedClearCommandStack() {
		return false;
	}

	public boolean isParticle() {
		return false;
	}

	public boolean isRay() {
		return false;
	}

	public boolean isSubsequence() {
		return false;
	}

	public boolean isWorkPlane() {
		return false;
	}

	public boolean isZoomExtentsOnBuild() {
		return false;
	}

	public String lengthUnit() {
		return null;
	}

	public boolean loaded() {
		return false;
	}

	public ModelParam localParam() {
		return null;
	}

	public void logInsertFile(String filename, String selectedSequence) {
	}

	public int[] mapGeomToMeshGeom(int geomSelectionDim, int[] selectedEntities) {
		return new int[0];
	}

	public int[] mapMeshGeomToGeom(int geomSelectionDim, int[] selectedEntities) {
		return new int[0];
	}

	public Placeholder_GeomSequence_measure measure() {
		Placeholder_GeomSequence_measure measure = (Placeholder_GeomSequence_measure) parts.computeIfAbsent("measure", k -> new Placeholder_GeomSequence_measure());
		measure.selection.geom = this;
		return measure;
	}

	public String[] meshes() {
		return new String[0];
	}

	public String model() {
		return modelTag;
	}

	public void model(String tag) {
		modelTag = tag;
	}

	/** Moves the objects: their features' positions change by the displacement. */
	public void move(String[] newTags, Object a1) {
		double[] displacement = (double[]) a1;
		for (String object : newTags) {
			GeomFeature feature = getFeatureOfObject(object);
			double[] pos = placement(feature, "pos");
			for (int i = 0; i < Math.min(pos.length, displacement.length); i++) {
				pos[i] += displacement[i];
			}
			feature.set("pos", pos);
		}
	}

	/** Built up to a feature (drawn objects) but not finalized since. */
	public boolean needsBuildFinal(boolean a0) {
		return buildNumber != null && !buildNumber.equals(buildNumberFin);
	}

	/** An object of the last run (objectNames), with its entities; null for another name. */
	public GeomObject obj(String label) {
		int[] entities = objects(builtFeatures).get(label);
		if (entities == null) {
			return null;
		}
		GeomObject object = new GeomObject(feature(label), entities);
		object.tag(label);
		return object;
	}

	/** The objects of the last run, named by the tags of the features that made them. */
	public String[] objectNames() {
		return objects(builtFeatures).keySet().toArray(new String[0]);
	}

	/**
	 * The objects that the features with the tags make, in turn, with their entities per dimension: a feature of a primitive
	 * type makes one; a union makes one of its input objects (their entities add up), which it consumes, but for those it keeps.
	 */
	java.util.Map<String, int[]> objects(java.util.List<String> tags) {
		java.util.Map<String, int[]> objects = new java.util.LinkedHashMap<>();
		for (String tag : tags) {
			GeomFeature f = feature(tag);
			String type = f == null || f.getOperationID() == null ? "" : f.getOperationID().toLowerCase(java.util.Locale.ROOT);
			if (ENTITIES_BY_TYPE.containsKey(type)) {
				objects.put(tag, java.util.Arrays.copyOf(ENTITIES_BY_TYPE.get(type), Math.max(sdim, 0) + 1));
			} else if ("union".equals(type)) {
				int[] union = null;
				java.util.List<String> keep = java.util.Arrays.asList(f.getStringArray("keep"));
				for (Object input : f.selection("input").objects()) {
					int[] entities = keep.contains(input) ? objects.get(input) : objects.remove(input);
					for (int d = 0; entities != null && d < entities.length; d++) {
						union = union == null ? new int[entities.length] : union;
						union[d] += entities[d];
					}
				}
				if (union != null) {
					objects.put(tag, union);
				}
			}
		}
		return objects;
	}

	public void prepareGetDrawEditManagerUpdateData(String currentOrPreFin, boolean createHandler) {
	}

	/** Builds up to the current feature. */
	public void runCurrent() {
		run(current());
	}

	/** Scales the objects about the point, by one factor or one per axis: their features' positions and sizes change. */
	public void scale(String[] objs, Serializable posX, double[] ref) {
		for (String object : objs) {
			GeomFeature feature = getFeatureOfObject(object);
			double[] pos = placement(feature, "pos");
			double[] size = placement(feature, "size");
			for (int i = 0; i < pos.length; i++) {
				double factor = posX instanceof double[] ? ((double[]) posX)[Math.min(i, ((double[]) posX).length - 1)] : ((Number) posX).doubleValue();
				pos[i] = (i < ref.length ? ref[i] : 0) + factor * (pos[i] - (i < ref.length ? ref[i] : 0));
				size[i] *= factor;
			}
			feature.set("pos", pos).set("size", size);
		}
	}

	public GeomObjectSelectionFeatureList selection() {
		return (GeomObjectSelectionFeatureList) part("selection", () -> new GeomObjectSelectionFeatureList());
	}

	public void setAllowAutoSwitchToCad(boolean allowAutoSwitchToCad) {
	}

	public void setGuestSelectionManager(SelectionManager selectionManager) {
	}

	public void setInDrawMode(boolean draw) {
	}

	public void setMessages(Object a0) {
	}

	public void setNeedClearCommandStack(boolean a0) {
	}

	public void setSketchBlockedStatus(boolean a0) {
	}

	public void setZoomExtentsOnBuild(boolean a0) {
	}

	public boolean supportsPhysics() {
		return false;
	}

	public String tag() {
		return super.tag();
	}

	public String uniquetag(String prefix) {
		return prefix;
	}
}
