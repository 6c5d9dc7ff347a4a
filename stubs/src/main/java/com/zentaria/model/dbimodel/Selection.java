// Stand-in for the platform's com.zentaria.model.dbimodel.Selection: members that the GUI calls, with plain default behaviour;
// a plain selection (Model.createSelection) keeps the level geom(tag, level) gives it and the entities set() gives it there.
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

	/** The entity level geom(tag, level) puts the selection at (-1: none yet) and the entities set there (one-based). */
	private int level = -1;

	private int[] given = new int[0];

	public int[] dimension() {
		return level < 0 ? new int[0] : new int[] { level };
	}

	public void geom(Object geomTag, Object entityDim, int targetDim, String[] actions) {
	}

	/** The selection is put at that level of the geometry, its entities cleared; the selection itself is returned (set() gives the entities). */
	public Selection geom(String selectionName, int level) {
		this.level = level;
		given = new int[0];
		return this;
	}

	public int[] entities(int dimension) {
		return dimension == level ? given.clone() : new int[0];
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
		given = selections.clone();
	}

	/** No filter: the entities as set. */
	public int[] unfilteredEntities(int dimension) {
		return entities(dimension);
	}
}
