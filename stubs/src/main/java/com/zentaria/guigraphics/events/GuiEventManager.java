// Stand-in for the platform's com.zentaria.guigraphics.events.GuiEventManager: members that the GUI calls, with plain default behaviour.
// Stands for the module's own com.zentaria.guimph.events.GuiEventManager (see the core helper's report): import that one instead; delete this file once nothing imports it.
package com.zentaria.guigraphics.events;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.TableBaseFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.design.DesignEntity;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.nativeutil.data.RenderWorkPlane;
import com.zentaria.util.license.LicenseType;
import java.util.function.Consumer;

public class GuiEventManager {
	public GuiEventManager() {
	}

	public GuiEventManager(DesktopWindow a0, Object guiModel) {
	}

	public void addListener(IGuiEventListener iGuiEventListener) {
	}

	public void fireActiveLicenseChanged(LicenseType[] licensesClosed, LicenseType[] licensesReleased) {
	}

	public void fireAddWorkPlane(RenderWorkPlane workPlane) {
	}

	public void fireClearWorkPlane(GuiInfo.GuiViewType guiViewType) {
	}

	public void fireCurrentApplicationEntityChanged(AppBuilderFeature newEntity) {
	}

	public void fireCurrentApplicationFeatureChanged(AppBuilderFeature newFeature) {
	}

	public void fireCurrentBatchChanged(BatchFeature currentBatch) {
	}

	public void fireCurrentBuilderPhysicsInterfaceChanged(DesignEntity currentBuilderPhysicsInterface) {
	}

	public void fireCurrentGeometryChanged(Object a0, IGeomSequence seq) {
	}

	public void fireCurrentMeshChanged(Object a0, MeshSequence meshSeq) {
	}

	public void fireCurrentModelNodeChanged(ModelNode oldModelNode, ModelNode currentModelNode) {
	}

	public void fireCurrentPhysicsChanged(Physics currentPhysics, Physics oldPhysics) {
	}

	public void fireCurrentPlotGroupChanged(ResultFeature newPlotGroup) {
	}

	public void fireCurrentStudyChanged(Study currentStudy) {
	}

	public void fireCurrentTableChanged(TableBaseFeature newTable) {
	}

	public void fireDrawRebuilt(GeomSequence seq) {
	}

	public void fireFeatureSelectionShown() {
	}

	public void fireGeomSelectionDimensionChanged(Object geomSelectionDimension) {
	}

	public void fireGeometryRebuilt(GeomSequence seq) {
	}

	public void fireGuiViewChanged(GuiInfo.GuiViewType guiView, GuiInfo.GuiViewType a1) {
	}

	public void fireHaltRendering() {
	}

	public void fireHidingEnabledChanged(boolean enabled) {
	}

	public void fireLastWorkPlaneChanged(Object lastWorkPlane) {
	}

	public void fireMeshRebuilt(MeshSequence seq) {
	}

	public void fireReloadDiagramDatabase(Object diagramContribution) {
	}

	public void fireRenderIfDirty() {
	}

	public void fireResumeRendering() {
	}

	public void queueEvents() {
	}

	public void removeListener(Object a0) {
	}

	public void sendQueuedEvents() {
	}
}
