// Stand-in for the platform's com.zentaria.model.dbimodel.GeomSequence: members that the GUI calls, with plain default behaviour.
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

	public GeomFeature create(String tag, String opId) {
		return null;
	}

	public GeomSequence() {
	}

	public boolean canModifyGeomFeature() {
		return false;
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
		return null;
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
		return null;
	}

	public Integer getBuildNumberFin() {
		return null;
	}

	public CGHandler getCgHandlerNativeNoCreate() {
		return null;
	}

	public Object getCurrent() {
		return null;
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

	public GeomFeature getFeatureOfObject(String a0) {
		return null;
	}

	public GeomFeature getFinalizeFeature() {
		return null;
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

	public int[] getNEntities() {
		return new int[0];
	}

	public Node getNode() {
		return null;
	}

	public GeomObject[] getObjectsUpToFeature(String tag) {
		return new GeomObject[0];
	}

	public String getPreceding(String tag) {
		return null;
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

	public int[][] getRenderElements(String a0) {
		return null;
	}

	public RenderGeom getRenderGeom(Object renderLevel, int type) {
		return null;
	}

	public Object getRenderVertices() {
		return null;
	}

	public int getSDim() {
		return sdim;
	}

	public int getSdim() {
		return 0;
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

	public IUnitConverter getUnitConverter() {
		return null;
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

	public boolean isCurrentStateCorrectIgnoreCumSelKey(String currentFeatureTag) {
		return false;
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
		return (Placeholder_GeomSequence_measure) parts.computeIfAbsent("measure", k -> new Placeholder_GeomSequence_measure());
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

	public void move(String[] newTags, Object a1) {
	}

	public boolean needsBuildFinal(boolean a0) {
		return false;
	}

	public GeomObject obj(String label) {
		return null;
	}

	public String[] objectNames() {
		return new String[0];
	}

	public void prepareGetDrawEditManagerUpdateData(String currentOrPreFin, boolean createHandler) {
	}

	public void runCurrent() {
	}

	public void scale(String[] objs, Serializable posX, double[] ref) {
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
