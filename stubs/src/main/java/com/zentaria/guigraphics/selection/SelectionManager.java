// Stand-in for the platform's com.zentaria.guigraphics.selection.SelectionManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.selection;

import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guigraphics.EntityRegistry;
import com.zentaria.guigraphics.GraphicsView;
import com.zentaria.guigraphics.SelectionModelIndex;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomObjectSelectionFeature;
import com.zentaria.model.util.PropTensorUtil;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class SelectionManager implements IGuiEventListener {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public String axisTag;

	public Placeholder_SelectionManager_graphicsObjects graphicsObjects;

	public SelectionManager() {
	}

	/** The latest selection manager made for each graphics view; the view's update manager hands it out. */
	private static final java.util.Map<Object, SelectionManager> byView = new java.util.WeakHashMap<>();

	/** The selection state the manager was given, which picks and tree selections change. */
	private SelectionState2 currentSelection;

	public SelectionManager(GraphicsView pr, String settingsKey, SelectionState2 defaultState) {
		byView.put(pr, this);
		currentSelection = defaultState;
		registry = createRegistry();
	}

	/** The selection model of the view's entities, made by createRegistry when the manager is made. */
	private EntityRegistry registry;

	protected EntityRegistry createRegistry() {
		return new EntityRegistry();
	}

	public static SelectionManager forView(Object view) {
		return byView.get(view);
	}

	public void handleGuiEvent(GuiEvent event) {
	}

	public Placeholder_SelectionManager_getLockState getLockState() {
		return new Placeholder_SelectionManager_getLockState();
	}

	public void addFeature(GeomObjectSelectionFeature feature) {
	}

	public void addPartSelections(SelectionManager.PartSelection[] array, int dimension, boolean a2, boolean a3) {
	}

	public void addSelectedEntities(SelectionManager.PartSelection[] parts, int dim, boolean a2) {
	}

	public void addSelectedObjects(int[] ids, boolean a1) {
	}

	public void clearDimension(int dim, boolean a1) {
	}

	public void clearHighlight(boolean a0) {
	}

	public void clearLevelSelection(int editDim, SelectionModel.SelectionType[] a1) {
	}

	public void clearModels(boolean a0) {
	}

	public void clearSelection() {
	}

	public void clearSelection(Serializable a0) {
	}

	public void clearSelection(Object a0, SelectionModel.SelectionType[] a1) {
	}

	public void clearSelections(SelectionModel.SelectionType[] a0) {
	}

	public void deselect(SelectionModel.SelectionType[] a0) {
	}

	public void deselectObjects(int[] deselectIDs) {
	}

	public void finishSelectionUpdate(boolean a0, boolean a1, boolean a2) {
	}

	public SelectionModel getActiveSelectionModel() {
		return null;
	}

	public int[] getConfirmedIds() {
		return new int[0];
	}

	public SelectionState2 getCurrentSelection() {
		return currentSelection;
	}

	public <R> R getFeatureIdRegistry() {
		return null;
	}

	public Placeholder_SelectionManager_getGeometryData getGeometryData() {
		return (Placeholder_SelectionManager_getGeometryData) parts.computeIfAbsent("getGeometryData", k -> new Placeholder_SelectionManager_getGeometryData());
	}

	public Placeholder_SelectionManager_getHideManager getHideManager() {
		return (Placeholder_SelectionManager_getHideManager) parts.computeIfAbsent("getHideManager", k -> new Placeholder_SelectionManager_getHideManager());
	}

	public Placeholder_SelectionManager_getHighlighter getHighlighter() {
		return (Placeholder_SelectionManager_getHighlighter) parts.computeIfAbsent("getHighlighter", k -> new Placeholder_SelectionManager_getHighlighter());
	}

	public SelectionState2 getModeHandler() {
		return null;
	}

	public SelectionModel getModel(int modelId) {
		return null;
	}

	public SelectionModelIndex getModelIndex() {
		return null;
	}

	public SelectionModel[] getModels() {
		return new SelectionModel[0];
	}

	public SelectionModel getObjectSelection(int objectId) {
		return null;
	}

	public Object getObjectState() {
		return null;
	}

	public String getObjectTag(int pickedObjectId) {
		return null;
	}

	public String[] getObjectTags(int[] selectedObjects) {
		return new String[0];
	}

	public Collection<SelectionManager.PartSelection> getPartSelections(int type) {
		return new java.util.ArrayList<>();
	}

	public EntityRegistry getRegistry() {
		return registry;
	}

	public Placeholder_SelectionManager_getSceneController getSceneController() {
		return (Placeholder_SelectionManager_getSceneController) parts.computeIfAbsent("getSceneController", k -> new Placeholder_SelectionManager_getSceneController());
	}

	public Placeholder_SelectionManager_getSceneState getSceneState() {
		return (Placeholder_SelectionManager_getSceneState) parts.computeIfAbsent("getSceneState", k -> new Placeholder_SelectionManager_getSceneState());
	}

	public SelectionModel[] getSelectedEntities() {
		return new SelectionModel[0];
	}

	public int[] getSelectedIds() {
		return new int[0];
	}

	public Object[] getSelectedItems() {
		return new Object[0];
	}

	public int[] getSelectedObjectIds() {
		return new int[0];
	}

	public int[] getSelectedObjects() {
		return new int[0];
	}

	public int[] getSelection() {
		return new int[0];
	}

	public List<Object> getSelection(int dim) {
		return new java.util.ArrayList<>();
	}

	public Object getSelectionDimension() {
		return null;
	}

	public SelectionModelIndex getSelectionIndex() {
		return null;
	}

	public GeomObjectSelection.SelectionInfo getSelectionInfo(Collection<SelectionManager.PartSelection> partSelections) {
		return null;
	}

	public Placeholder_SelectionManager_getSelectionModeHandler getSelectionModeHandler() {
		return (Placeholder_SelectionManager_getSelectionModeHandler) parts.computeIfAbsent("getSelectionModeHandler", k -> new Placeholder_SelectionManager_getSelectionModeHandler());
	}

	public SelectionModel getSelectionModel() {
		return null;
	}

	public SelectionModel getSelectionModel(int pickedObjectId) {
		return null;
	}

	public SelectionModelIndex getSelectionModelIndex() {
		return null;
	}

	public SelectionModel[] getSelectionModels() {
		return new SelectionModel[0];
	}

	/** The selection state of the view: mode, saved mode and target. */
	private final SelectionState2 selectionState = new SelectionState2();

	public SelectionState2 getSelectionState() {
		return selectionState;
	}

	public SelectionManager.SelectionType getSelectionType(int type) {
		return null;
	}

	public Placeholder_SelectionManager_getSequenceStore getSequenceStore() {
		return (Placeholder_SelectionManager_getSequenceStore) parts.computeIfAbsent("getSequenceStore", k -> new Placeholder_SelectionManager_getSequenceStore());
	}

	public Placeholder_SelectionManager_getSettings getSettings() {
		return (Placeholder_SelectionManager_getSettings) parts.computeIfAbsent("getSettings", k -> new Placeholder_SelectionManager_getSettings());
	}

	public SelectionModelIndex getSourceMap() {
		return null;
	}

	public SelectionState2 getState() {
		return null;
	}

	public String getTag(int objectId) {
		return null;
	}

	public boolean isLocked() {
		return false;
	}

	public void recordSelection(boolean a0, boolean a1, boolean a2) {
	}

	public void removeSequence(Object geomSeq, boolean hadFocus) {
	}

	public void selectAll() {
	}

	public void selectEntities(SelectionManager.PartSelection[] parts, int dim, boolean a2, SelectionModel.SelectionType type) {
	}

	public void selectObject(int id, boolean a1, SelectionModel.SelectionType type) {
	}

	public void selectObjects(int[] array, boolean a1) {
	}

	public void selectObjects(int[] ids, boolean isAddToSelectionMode, Object lastEntry) {
	}

	public void selectPart(int pickedObjectId, PropTensorUtil.Dim dim, int pickedPartId, boolean isAddToSelectionMode, boolean lastEntry) {
	}

	public void selectSymbol(int objectId, int partId, boolean a2, boolean a3) {
	}

	public void selectionChanged(boolean a0, boolean a1, boolean a2) {
	}

	public void setActiveSelectionTypes(SelectionModel.SelectionType[] a0) {
	}

	public void setEditSelection(boolean a0) {
	}

	public void setEntitySelectionEmpty(boolean a0) {
	}

	public void setEventsEnabled(boolean a0) {
	}

	public void setModelsEnabled(int[] array, boolean a1) {
	}

	public void setNewSelection(boolean a0) {
	}

	public void setPartSelections(int dimension, SelectionManager.PartSelection[] array) {
	}

	public void setSelectedEntities(SelectionManager.PartSelection[] parts, int dim, boolean a2, boolean a3) {
	}

	public void setSelectedObjects(int[] ids, boolean a1) {
	}

	public void setSelection(int[] indeces, Serializable a1) {
	}

	public void setSelectionActive(boolean a0) {
	}

	public void setSelectionEmpty(boolean a0) {
	}

	public void setSelectionFromGui(boolean a0) {
	}

	public void setSyncModelTree(boolean a0) {
	}

	public void setUpdateNodeSelection(boolean a0) {
	}

	public void setVisibleTypes(SelectionModel.SelectionType[] a0) {
	}

	public void startSelectionUpdate(boolean a0) {
	}

	public void update() {
	}

	public void updateNodeSelection() {
	}

	public void updateSelection(boolean a0) {
	}

	public static class PartSelection {
		public PartSelection() {
		}

		public PartSelection(int objectID, int[] deSel) {
		}

		public void addPart(int pickedPartId) {
		}

		public Object getEntities() {
			return null;
		}

		public Object getIndex() {
			return null;
		}

		public Object getObjectId() {
			return null;
		}
	}

	public enum SelectionModelType {
		GEOMETRY, MESH;
	}

	public enum SelectionType {
		DRAW_ENTITY, ENTITY, OBJECT;
	}

	public SelectionHelper getSelectionHelper() {
		return null;
	}
}
