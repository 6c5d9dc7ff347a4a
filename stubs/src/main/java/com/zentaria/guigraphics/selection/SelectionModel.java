// Stand-in for the platform's com.zentaria.guigraphics.selection.SelectionModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.selection;

import com.zentaria.guigraphics.SelectedObject;
import java.io.Serializable;

public class SelectionModel {
	public SelectionModel() {
	}

	/** The manager the model reports its changes to, the scene object id and the tag of the geometry it holds. */
	private SelectionManager manager;

	private Integer objectId;

	private String tag;

	/** The geometry's entity counts per dimension, read when asked. */
	private java.util.function.Supplier<int[]> entityCounts = () -> new int[0];

	/** The selected entities (0-based part ids) per dimension. */
	private final java.util.Map<Integer, java.util.TreeSet<Integer>> selected = new java.util.TreeMap<>();

	/** The dimension last selected in. */
	private int activeDim = -1;

	/** Makes the model the selection of a geometry object of the scene (nothing selected). */
	void bind(SelectionManager manager, int objectId, String tag, java.util.function.Supplier<int[]> entityCounts) {
		this.manager = manager;
		this.objectId = objectId;
		this.tag = tag;
		this.entityCounts = entityCounts;
		selected.clear();
		activeDim = -1;
	}

	public String getTag() {
		return tag;
	}

	private java.util.TreeSet<Integer> parts(int dim) {
		return selected.computeIfAbsent(dim, d -> new java.util.TreeSet<>());
	}

	/** Adds (select) or removes the parts of the dimension that the geometry has. */
	private void change(int dim, int[] ids, boolean select) {
		activeDim = dim;
		for (int id : ids == null ? new int[0] : ids) {
			if (id < 0 || id >= getNumEntities(dim)) {
				continue;
			}
			if (select) {
				parts(dim).add(id);
			} else {
				parts(dim).remove(id);
			}
		}
		if (manager != null) {
			manager.modelChanged(this);
		}
	}

	/** The selected parts (0-based) of the dimension. */
	private int[] selectedParts(int dim) {
		return parts(dim).stream().mapToInt(Integer::intValue).toArray();
	}

	public void activateDimension(int id) {
	}

	public void addSelection(int primaryTopoDimension, int[] newSel, boolean a2) {
		change(primaryTopoDimension, newSel, true);
	}

	public void clear(boolean a0) {
		boolean had = isSelected();
		selected.clear();
		if (had && manager != null) {
			manager.queue(this);
		}
	}

	public void clearDimension(int currentDim, boolean a1) {
		clearSelection(currentDim, a1);
	}

	public void clearDimensionHighlight(int currentDim, boolean a1) {
	}

	public void clearSelection(int selDim, boolean a1) {
		change(selDim, selectedParts(selDim), false);
	}

	public void deselect(int primaryTopoDimension, int[] newSelected, boolean diffExist) {
		change(primaryTopoDimension, newSelected, false);
	}

	public int[] getConfirmed(int type) {
		return new int[0];
	}

	public Object getConfirmedEntities(int primaryTopoDimension) {
		return null;
	}

	/** The dimension last selected in. */
	public int getDim() {
		return activeDim;
	}

	public Object getEntities(int selDim, SelectionModel.SelectionType a1) {
		return null;
	}

	public Object getEntity() {
		return null;
	}

	public Integer getId() {
		return objectId;
	}

	public int getMinIndex(int primaryTopoDimension) {
		return 0;
	}

	public int getNEntities(int n) {
		return getNumEntities(n);
	}

	/** The geometry's entities of the dimension. */
	public int getNumEntities(int primaryTopoDimension) {
		int[] counts = entityCounts.get() == null ? new int[0] : entityCounts.get();
		return primaryTopoDimension >= 0 && primaryTopoDimension < counts.length ? counts[primaryTopoDimension] : 0;
	}

	public Object getObjectId() {
		return objectId;
	}

	public int getSDim() {
		return entityCounts.get() == null ? -1 : entityCounts.get().length - 1;
	}

	/** The selected parts (0-based) of the dimension. */
	public int[] getSelected(int type) {
		return selectedParts(type);
	}

	public int[] getSelected(int a0, SelectionModel.SelectionType type) {
		return selectedParts(a0);
	}

	public int[] getSelectedEntities(int dimension) {
		return selectedParts(dimension);
	}

	public SelectedObject getSelectedObject(Object objectId) {
		return null;
	}

	public boolean isActive() {
		return false;
	}

	public boolean isPartSelected(int dim, int partId) {
		return parts(dim).contains(partId);
	}

	/** Whether any entity is selected. */
	public boolean isSelected() {
		return selected.values().stream().anyMatch(parts -> !parts.isEmpty());
	}

	/** Reports the selection to the manager's listeners now. */
	public void notifySelectionChanged(int selectLevel) {
		if (manager != null) {
			manager.reportChanges();
		}
	}

	public void prepareSelection(int selDim, boolean a1) {
	}

	public void select(int primaryTopoDimension, int[] newSel, boolean a2) {
		change(primaryTopoDimension, newSel, true);
	}

	/** Adds the parts (an int[] of 0-based part ids) to the selection. */
	public void select(int selDim, Serializable index, boolean isAddToSelectionMode, boolean a3) {
		change(selDim, index instanceof int[] ? (int[]) index : new int[0], true);
	}

	/** Shows the entities (0-based) as selected: they replace the dimension's selection (REPLACE) or are added to it. */
	public void selectEntities(int dim, int[] entities, boolean a2, SelectionModel.SelectionType type) {
		if (type == SelectionType.REPLACE) {
			parts(dim).clear();
		}
		change(dim, entities, true);
	}

	/** Selects (a2 true) or deselects the parts. */
	public void selectParts(int dim, int[] a1, boolean a2, boolean endEdit) {
		change(dim, a1, a2);
	}

	public void setActive(boolean a0) {
	}

	public void setActiveDimension(int selectionDimension) {
	}

	public void setSelected(int a0, int[] added, boolean a2, boolean a3, SelectionModel.SelectionType type) {
	}

	public void setSelectedEntities(int dim, int[] entities, boolean a2) {
	}

	public void setSelection(int selDim, int[] array, boolean a2) {
	}

	public void setValidEntities(int dim, int[] array, boolean a2) {
	}

	public void setVoidsAllowed(boolean allowsVoidDomains, boolean a1) {
	}

	public enum SelectionType {
		ACTIVE, ALL, CUMULATIVE, EXTENDED, FEATURE, GEOMETRY, NAMED, OBJECT, PICK, PRIMARY, REPLACE, SECONDARY, SELECTED, STANDARD;

		public Object getRelatedTypes() {
			return null;
		}
	}
}
