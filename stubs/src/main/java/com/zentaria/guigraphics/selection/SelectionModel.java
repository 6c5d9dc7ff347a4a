// Stand-in for the platform's com.zentaria.guigraphics.selection.SelectionModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.selection;

import com.zentaria.guigraphics.SelectedObject;
import java.io.Serializable;

public class SelectionModel {
	public SelectionModel() {
	}

	public void activateDimension(int id) {
	}

	public void addSelection(int primaryTopoDimension, int[] newSel, boolean a2) {
	}

	public void clear(boolean a0) {
	}

	public void clearDimension(int currentDim, boolean a1) {
	}

	public void clearDimensionHighlight(int currentDim, boolean a1) {
	}

	public void clearSelection(int selDim, boolean a1) {
	}

	public void deselect(int primaryTopoDimension, int[] newSelected, boolean diffExist) {
	}

	public int[] getConfirmed(int type) {
		return new int[0];
	}

	public Object getConfirmedEntities(int primaryTopoDimension) {
		return null;
	}

	public int getDim() {
		return 0;
	}

	public Object getEntities(int selDim, SelectionModel.SelectionType a1) {
		return null;
	}

	public Object getEntity() {
		return null;
	}

	public Integer getId() {
		return null;
	}

	public int getMinIndex(int primaryTopoDimension) {
		return 0;
	}

	public int getNEntities(int n) {
		return 0;
	}

	public int getNumEntities(int primaryTopoDimension) {
		return 0;
	}

	public Object getObjectId() {
		return null;
	}

	public int getSDim() {
		return 0;
	}

	public int[] getSelected(int type) {
		return new int[0];
	}

	public int[] getSelected(int a0, SelectionModel.SelectionType type) {
		return new int[0];
	}

	public int[] getSelectedEntities(int dimension) {
		return new int[0];
	}

	public SelectedObject getSelectedObject(Object objectId) {
		return null;
	}

	public boolean isActive() {
		return false;
	}

	public boolean isPartSelected(int dim, int partId) {
		return false;
	}

	public boolean isSelected() {
		return false;
	}

	public void notifySelectionChanged(int selectLevel) {
	}

	public void prepareSelection(int selDim, boolean a1) {
	}

	public void select(int primaryTopoDimension, int[] newSel, boolean a2) {
	}

	public void select(int selDim, Serializable index, boolean isAddToSelectionMode, boolean a3) {
	}

	public void selectEntities(int dim, int[] entities, boolean a2, SelectionModel.SelectionType type) {
	}

	public void selectParts(int dim, int[] a1, boolean a2, boolean endEdit) {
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
