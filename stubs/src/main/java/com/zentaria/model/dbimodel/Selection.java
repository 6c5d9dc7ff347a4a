// Stand-in for the platform's com.zentaria.model.dbimodel.Selection: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.selections.ISelectionFilter;

public class Selection extends GeomObjectSelection {
	public Selection() {
	}

	public void all() {
	}

	public void copy(Selection selection, boolean a1) {
	}

	public String difference(Selection intersection) {
		return null;
	}

	public int[] dimension() {
		return new int[0];
	}

	public void geom(Object geomTag, Object entityDim, int targetDim, String[] actions) {
	}

	public HideGeom geom(String selectionName, int level) {
		return null;
	}

	public int[] entities(int dimension) {
		return new int[0];
	}

	public String geom() {
		return null;
	}

	public GeomSequence geom(int selectionDimension) {
		return null;
	}

	public int getDim() {
		return 0;
	}

	public GeomSequence getGeomSequence() {
		return null;
	}

	public Model getModel() {
		return super.getModel();
	}

	public ISelectionFilter getSelectionFilter() {
		return null;
	}

	public int inputDimension() {
		return 0;
	}

	public Selection intersection(Selection nodeSelection) {
		return null;
	}

	public boolean isEmpty() {
		return false;
	}

	public boolean isGeom() {
		return false;
	}

	public boolean isGlobal() {
		return false;
	}


	public boolean isLocked() {
		return false;
	}

	public void name(String name) {
	}

	public boolean selectOnMeshGeom() {
		return false;
	}

	public void set(int[] selections) {
	}

	public int[] unfilteredEntities(int dimension) {
		return new int[0];
	}
}
