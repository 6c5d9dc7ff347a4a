// Stand-in for the platform's com.zentaria.guigraphics.AbstractGuiUpdateManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.submodel.SubModel;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.HideDraw;
import com.zentaria.model.dbimodel.HideGeom;
import com.zentaria.model.dbimodel.HideMesh;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.RenderDataEvent;

public class AbstractGuiUpdateManager implements IGuiEventListener {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public GuiInfo.GuiViewType currentGuiView;

	public GraphicsPickContext viewContext;

	public AbstractGuiUpdateManager() {
	}

	private GraphicsPickContext context;

	public AbstractGuiUpdateManager(GraphicsPickContext context) {
		this.context = context;
		this.viewContext = context;
	}

	/** The GUI's events for the graphics: a new current physics interface shows its diagram, a diagram view the current one. */
	public void handleGuiEvent(GuiEvent event) {
		if (event.getType() == GuiEvent.Type.CURRENTPHYSICSCHANGED) {
			updateDiagramForPhysics(event);
		} else if (event.getType() == GuiEvent.Type.GUIVIEWCHANGED) {
			currentGuiView = event.getGuiView();
			if (currentGuiView == GuiInfo.GuiViewType.DIAG) {
				refreshCurrentDiagram();
			}
		}
	}

	protected void updateDiagramForPhysics(GuiEvent event) {
	}

	protected void refreshCurrentDiagram() {
	}

	/** Shows the kind of view of the geometry: a geometry or mesh view draws the geometry once it is built. */
	protected void applyGuiView(GuiInfo.GuiViewType type, IGeomSequence seq) {
		if (type != null && type.isGeomMesh() && seq instanceof GeomSequence && ((GeomSequence) seq).getBuildNumber() != null) {
			renderGeometry(type, seq, type == GuiInfo.GuiViewType.MESHGEOM, null, RestoreSelection.NONE);
		} else if (type == GuiInfo.GuiViewType.DRAW && seq instanceof GeomSequence && ((GeomSequence) seq).getBuildNumber() != null) {
			renderDraw((GeomSequence) seq, new int[0], new boolean[0]);
		}
	}

	/** What the graphics shows (view kind, geometry, mesh): the GUI's update info. */
	protected UpdateGuiModelInfo getUpdateInfo() {
		return null;
	}

	public void attachModel(Model model) {
	}

	public void clearTarget(RenderDataEventManager renderDataEventManager, RenderDataEvent.TargetType targetType) {
	}

	public Object createSnapshot() {
		return null;
	}

	public void finishRender(GeomSequence geomSequence, boolean a1) {
	}

	public Object getDiagramBatchHandler() {
		return null;
	}

	public Placeholder_AbstractGuiUpdateManager_getDirtyState getDirtyState() {
		return (Placeholder_AbstractGuiUpdateManager_getDirtyState) parts.computeIfAbsent("getDirtyState", k -> new Placeholder_AbstractGuiUpdateManager_getDirtyState());
	}

	public SelectionManager getSelectionManager() {
		return SelectionManager.forView(context);
	}

	/** The index of the drawn objects: the view's selection model. */
	public SelectionModelIndex getSelectionModelIndex() {
		SelectionManager manager = getSelectionManager();
		return manager == null ? null : manager.getSelectionIndex();
	}

	public Placeholder_AbstractGuiUpdateManager_getUpdateBlocker getUpdateBlocker() {
		return (Placeholder_AbstractGuiUpdateManager_getUpdateBlocker) parts.computeIfAbsent("getUpdateBlocker", k -> new Placeholder_AbstractGuiUpdateManager_getUpdateBlocker());
	}

	public boolean hasChanges(Object buildSnapshot) {
		return false;
	}

	public boolean isUpdating() {
		return false;
	}

	public void preferenceChanged(String preference, String value) {
	}

	public void prepareWorkPlaneChange(SubModel currentSubModel) {
	}

	public void refreshSelection() {
	}

	public void refreshSequenceTree(GeomSubsequence localSubsequence) {
	}

	/**
	 * The draw renderer: draws the sequence's objects, each under the id the view's selection model hands out for its feature
	 * (GeomFeatureIdRegistry.allocateId; objects no longer drawn give theirs back and leave the selection). The blank canvas
	 * shows what it draws as a line: each object with its id, position and size.
	 */
	public void renderDraw(GeomSequence currentSeq, int[] a1, boolean[] a2) {
		SelectionManager manager = getSelectionManager();
		if (manager == null || !(manager.getRegistry() instanceof com.zentaria.guimph.GeomFeatureIdRegistry)) {
			return;
		}
		com.zentaria.guimph.GeomFeatureIdRegistry registry = (com.zentaria.guimph.GeomFeatureIdRegistry) manager.getRegistry();
		java.util.List<String> objects = java.util.Arrays.asList(currentSeq.objectNames());
		int[] gone = java.util.Arrays.stream(registry.getIds()).filter(id -> !objects.contains(registry.getFeature(id).tag())
				|| registry.getFeature(id).getSequence() != currentSeq).toArray();
		registry.removeIds(gone);
		manager.deselectObjects(gone);
		StringBuilder line = new StringBuilder("Graphics canvasview: DRAW " + currentSeq.getTag() + ":");
		for (String object : objects) {
			com.zentaria.model.dbimodel.GeomFeature feature = currentSeq.getFeatureOfObject(object);
			int id = registry.containsFeature(feature) ? registry.getId(feature) : registry.allocateId(feature);
			line.append(line.charAt(line.length() - 1) == ':' ? " " : ", ").append(object).append(" [").append(id).append("] at ")
					.append(vector(currentSeq.placement(feature, "pos"))).append(" size ").append(vector(currentSeq.placement(feature, "size")));
		}
		com.zentaria.gui.DesktopConsole.show(line.toString());
	}

	private static String vector(double[] values) {
		return java.util.Arrays.stream(values).mapToObj(v -> v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v))
				.collect(java.util.stream.Collectors.joining(", ", "(", ")"));
	}

	/** Draws the geometry (and the mesh) in the view: the blank canvas shows what it draws as a line. */
	public void renderGeometry(GuiInfo.GuiViewType viewType, IGeomSequence geomSequence, boolean a2, MeshSequence seq, Object a4) {
		int[] counts = geomSequence == null || geomSequence.getNEntities() == null ? new int[0] : geomSequence.getNEntities();
		int sdim = counts.length - 1;
		StringBuilder line = new StringBuilder("Graphics canvasview: " + viewType + " " + (geomSequence == null ? "" : geomSequence.getTag()));
		for (int dim = sdim; dim >= 0; dim--) {
			String kind = dim == sdim ? "domain" : dim == sdim - 1 ? "boundar" : dim == 1 ? "edge" : "point";
			line.append(dim == sdim ? ": " : ", ").append(counts[dim]).append(' ').append(kind)
					.append(kind.equals("boundar") ? (counts[dim] == 1 ? "y" : "ies") : counts[dim] == 1 ? "" : "s");
		}
		if (seq != null) {
			line.append(", mesh ").append(seq.tag());
		}
		com.zentaria.gui.DesktopConsole.show(line.toString());
		if (geomSequence instanceof GeomSequence) {
			visualizeSequence((GeomSequence) geomSequence);
		}
	}

	/** Hands a drawn geometry on to the GUI (which, in CAD desktop mode, sends it to the CAD system). */
	protected void visualizeSequence(GeomSequence geomSequence) {
	}

	public void renderSketch(GeomSequence seq) {
	}

	public void renderWorkPlane(RenderDataEventManager renderDataEventManager, WorkPlaneFeature wpf, RenderDataEvent.TargetType targetType) {
	}

	public void requestUpdate() {
	}

	public void setEventTargetAxis(Object event) {
	}

	public void setHideDraw(HideDraw hideDraw) {
	}

	public void setHideGeom(HideGeom hideGeom) {
	}

	public void setHideMesh(HideMesh hideMesh) {
	}

	/** Updates resume: the graphics shows its current view again. */
	public void setSuspended(boolean a0) {
		UpdateGuiModelInfo info = a0 ? null : getUpdateInfo();
		if (info != null && info.getGuiView() != null && info.getGeomSequence() != null) {
			applyGuiView(info.getGuiView(), info.getGeomSequence());
		}
	}

	public void setUpdatesSuspended(boolean a0) {
	}

	public void showHideDraw(HideDraw targetContext) {
	}

	public void showHideGeom(HideGeom targetContext) {
	}

	public void showHideMesh(HideMesh targetContext) {
	}

	public void subModelRemoved(Object subModel) {
	}

	public void switchView(GuiInfo.GuiViewType view, GuiInfo.GuiViewType a1) {
	}

	public <R> R takeSnapshot() {
		return null;
	}

	public void update() {
	}

	public void updateGeomSelection(IGeomSequence currentSeq, boolean a1) {
	}

	public void updateGeometry(IGeomSequence geomSequence, boolean a1) {
	}

	public void updateGraphics() {
	}

	public void updateMeshSelection(MeshSequence seq, boolean a1) {
	}

	protected void updateSequenceHandlers(GuiEvent event) {
	}

	public void updateWorkPlane(RenderDataEventManager manager, WorkPlaneFeature feature, RenderDataEvent.TargetType target) {
	}

	public static class GuiModelInfo {
		public GuiModelInfo() {
		}

		public Integer getBuildNumber(IGeomSequence gs) {
			return null;
		}

		public int getGeomSelectionDimension() {
			return 0;
		}

		public IGeomSequence getGeomSequence() {
			return null;
		}

		public GuiInfo.GuiViewType getGuiView() {
			return null;
		}

		public MeshSequence getMeshSequence() {
			return null;
		}

		public ResultFeature getPlotGroup() {
			return null;
		}

		public Object getTargetAxis() {
			return null;
		}
	}

	public static class RestoreSelection {
		public static final Object KEEP = null;

		public static final Object NONE = null;

		public RestoreSelection() {
		}
	}

	public static class UpdateGuiModelInfo extends AbstractGuiUpdateManager.GuiModelInfo {
		public UpdateGuiModelInfo() {
		}

		public IGeomSequence getGuiState() {
			return null;
		}

		public GuiInfo.GuiViewType getGuiView() {
			return null;
		}

		public Object getModelTag() {
			return null;
		}

		public int getSpaceDim() {
			return 0;
		}

		public View getView(IGeomSequence geomSeq) {
			return null;
		}

		public void setZoomExtentsPending(boolean a0) {
		}
	}
}
