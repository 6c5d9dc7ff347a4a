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

	/** The selection models of the scene's geometry objects by object id, as the renderer gives the ids. */
	private final java.util.Map<Integer, SelectionModel> models = new java.util.LinkedHashMap<>();

	/** Models changed since the last report, and the model reported last. */
	private final java.util.Set<SelectionModel> changed = new java.util.LinkedHashSet<>();

	private SelectionModel activeModel;

	/** Whether changes wait for finishSelectionUpdate / selectionChanged (an update is open or events are off). */
	private boolean updating;

	private boolean eventsEnabled = true;

	/**
	 * The scene object id of the geometry drawn in the view (the renderer's id of its object). The view's selection model
	 * (its registry) holds the selection of the geometry it shows; another geometry shown starts with nothing selected.
	 */
	public int sceneObjectId(com.zentaria.model.savepoint.interfaces.IGeomSequence geom) {
		SelectionModel model = getRegistry();
		if (model.getId() == null || !geom.getTag().equals(model.getTag())) {
			models.clear();
			model.bind(this, 1, geom.getTag(), geom::getNEntities);
			models.put(model.getId(), model);
		}
		return model.getId();
	}

	/** The model's change is reported with the next report. */
	void queue(SelectionModel model) {
		changed.add(model);
	}

	void modelChanged(SelectionModel model) {
		changed.add(model);
		if (!updating && eventsEnabled) {
			reportChanges();
		}
	}

	/** The drawn objects selected (the ids the draw renderer handed out), and whether they changed since the last report. */
	private final java.util.Set<Integer> selectedObjects = new java.util.LinkedHashSet<>();

	private boolean objectsChanged;

	/** The geometry of the objects selected last, with a space. */
	private String objectsGeom = "";

	/** Prints each changed model's selection ("Selection: geom1 boundaries 2, 5") and records it. */
	void reportChanges() {
		if (objectsChanged) {
			objectsChanged = false;
			com.zentaria.guimph.GeomFeatureIdRegistry objects = (com.zentaria.guimph.GeomFeatureIdRegistry) getRegistry();
			objectsGeom = selectedObjects.isEmpty() ? objectsGeom : objects.getFeature(selectedObjects.iterator().next()).getSequence().tag() + " ";
			com.zentaria.gui.DesktopConsole.show("Selection: " + objectsGeom + "objects " + (selectedObjects.isEmpty() ? "(none)" : String.join(", ", getObjectTags(getSelection()))));
		}
		java.util.List<SelectionModel> report = new java.util.ArrayList<>(changed);
		changed.clear();
		for (SelectionModel model : report) {
			activeModel = model;
			int dim = Math.max(model.getDim(), 0);
			int sdim = model.getSDim();
			String kind = dim == sdim ? "domains" : dim == sdim - 1 ? "boundaries" : dim == 1 ? "edges" : "points";
			int[] ids = model.getSelected(dim);
			StringBuilder line = new StringBuilder("Selection: " + model.getTag() + " " + kind);
			for (int i = 0; i < ids.length; i++) {
				line.append(i == 0 ? " " : ", ").append(ids[i] + 1);
			}
			com.zentaria.gui.DesktopConsole.show(ids.length == 0 ? line + " (none)" : line.toString());
			recordSelection(true, false, false, dim);
		}
	}

	/** Records the selection of the type (an entity dimension) for replay; the desktop's manager does it. */
	public void recordSelection(boolean recordSelected, boolean recordConfirmed, boolean suppressDescription, int type) {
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

	/** The drawn objects join the selection. */
	public void addSelectedObjects(int[] ids, boolean a1) {
		selectObjects(ids, true, a1);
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
		models.values().forEach(model -> model.clear(false));
	}

	public void clearSelection(Serializable a0) {
		clearSelection();
	}

	public void clearSelection(Object a0, SelectionModel.SelectionType[] a1) {
		clearSelection();
	}

	public void clearSelections(SelectionModel.SelectionType[] a0) {
	}

	public void deselect(SelectionModel.SelectionType[] a0) {
	}

	/** The drawn objects leave the selection. */
	public void deselectObjects(int[] deselectIDs) {
		selectObjects(deselectIDs, false, true);
	}

	public void finishSelectionUpdate(boolean a0, boolean a1, boolean a2) {
		updating = false;
		reportChanges();
	}

	public SelectionModel getActiveSelectionModel() {
		return activeModel;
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

	/** What sets the view's selection mode: its selection state. */
	public SelectionState2 getModeHandler() {
		return getSelectionState();
	}

	public SelectionModel getModel(int modelId) {
		return models.get(modelId);
	}

	/** The index of the view's selection models (geometry and mesh of each sequence). */
	/** The index of the drawn objects (getSelectionIndex); a plain one when there is none. */
	public SelectionModelIndex getModelIndex() {
		return getSelectionIndex() != null ? getSelectionIndex() : (SelectionModelIndex) parts.computeIfAbsent("getModelIndex", k -> new SelectionModelIndex());
	}

	public SelectionModel[] getModels() {
		return models.values().toArray(new SelectionModel[0]);
	}

	/** A scene object's selection model; for a drawn object, whether it is selected. */
	public SelectionModel getObjectSelection(int objectId) {
		if (!models.containsKey(objectId) && getRegistry() instanceof com.zentaria.guimph.GeomFeatureIdRegistry && ((com.zentaria.guimph.GeomFeatureIdRegistry) getRegistry()).containsId(objectId)) {
			return new SelectionModel() {
				public boolean isSelected() {
					return selectedObjects.contains(objectId);
				}
			};
		}
		return models.get(objectId);
	}

	public Object getObjectState() {
		return null;
	}

	public String getObjectTag(int pickedObjectId) {
		return null;
	}

	/** The tags of the drawn objects (their features') with the ids. */
	public String[] getObjectTags(int[] selectedObjects) {
		com.zentaria.guimph.GeomFeatureIdRegistry objects = (com.zentaria.guimph.GeomFeatureIdRegistry) getRegistry();
		return java.util.Arrays.stream(selectedObjects).filter(objects::containsId).mapToObj(id -> objects.getFeature(id).tag()).toArray(String[]::new);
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
		return getSelection();
	}

	public int[] getSelectedObjects() {
		return getSelection();
	}

	/** The ids of the drawn objects selected. */
	public int[] getSelection() {
		return selectedObjects.stream().mapToInt(Integer::intValue).toArray();
	}

	public List<Object> getSelection(int dim) {
		return new java.util.ArrayList<>();
	}

	public Object getSelectionDimension() {
		return null;
	}

	/** The index of the drawn objects: the selection model's registry. */
	public SelectionModelIndex getSelectionIndex() {
		return getRegistry() instanceof SelectionModelIndex ? (SelectionModelIndex) getRegistry() : null;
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
		return models.get(pickedObjectId);
	}

	public SelectionModelIndex getSelectionModelIndex() {
		return null;
	}

	public SelectionModel[] getSelectionModels() {
		return getModels();
	}

	/** The selection state of the view: mode, saved mode and target. */
	private final SelectionState2 selectionState = new SelectionState2();

	public SelectionState2 getSelectionState() {
		return selectionState;
	}

	/** An entity dimension selects entities; a negative type whole objects. */
	public SelectionManager.SelectionType getSelectionType(int type) {
		return type < 0 ? SelectionType.OBJECT : SelectionType.ENTITY;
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
		return models.containsKey(objectId) ? models.get(objectId).getTag() : null;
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
		selectObjects(array, a1, true);
	}

	/** Selects or deselects the drawn objects. */
	public void selectObjects(int[] ids, boolean isAddToSelectionMode, Object lastEntry) {
		for (int id : ids) {
			objectsChanged |= isAddToSelectionMode ? selectedObjects.add(id) : selectedObjects.remove(id);
		}
		if (!updating && eventsEnabled && objectsChanged) {
			reportChanges();
		}
	}

	public void selectPart(int pickedObjectId, PropTensorUtil.Dim dim, int pickedPartId, boolean isAddToSelectionMode, boolean lastEntry) {
	}

	public void selectSymbol(int objectId, int partId, boolean a2, boolean a3) {
	}

	public void selectionChanged(boolean a0, boolean a1, boolean a2) {
		eventsEnabled = true;
		updating = false;
		reportChanges();
	}

	public void setActiveSelectionTypes(SelectionModel.SelectionType[] a0) {
	}

	public void setEditSelection(boolean a0) {
	}

	public void setEntitySelectionEmpty(boolean a0) {
	}

	public void setEventsEnabled(boolean a0) {
		eventsEnabled = a0;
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

	/** The selection becomes the given one (drawn objects by id): what was selected is cleared. */
	public void setSelection(int[] indeces, Serializable a1) {
		clearSelection();
		objectsChanged |= !selectedObjects.isEmpty() || indeces.length > 0;
		selectedObjects.clear();
		selectObjects(indeces, true, a1);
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
		updating = true;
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
