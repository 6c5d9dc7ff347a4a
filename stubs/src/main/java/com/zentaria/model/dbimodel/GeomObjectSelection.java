// Stand-in for the platform's com.zentaria.model.dbimodel.GeomObjectSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.selections.GeomObjectSelectionData;
import com.zentaria.model.util.DrawTopo;

public class GeomObjectSelection extends AbstractSelection {
	public GeomObjectSelection() {
	}

	public int[] dimension() {
		return new int[0];
	}

	public int getDim() {
		return 0;
	}

	public DrawTopo getDrawTopo() {
		return null;
	}

	/** The geometry whose objects are selected, and their tags (labels). */
	GeomSequence geom;

	private String[] objectTags = new String[0];

	public GeomSequence getGeom() {
		return geom;
	}

	/** The selected objects as the geometry has them now (those it does not have are left out). */
	public GeomObject[] getMappedObjects(String current) {
		return geom == null ? new GeomObject[0] : java.util.Arrays.stream(objectTags).map(geom::obj).filter(java.util.Objects::nonNull).toArray(GeomObject[]::new);
	}

	public int[] getMappedObjects(String currentGhostFeature, GeomObject[] ghostObjects) {
		return new int[0];
	}

	public int[][] getMappedSelection(String currentGhostFeature, GeomObject[] ghostObjects, int dim, DrawTopo a3) {
		return null;
	}

	public GeomObjectSelectionData getMappedSelection(String current, DrawTopo drawTopo) {
		return null;
	}

	public SEL_TYPES getSelType() {
		return null;
	}

	/** Nothing selected. */
	public void init() {
		objectTags = new String[0];
	}

	public void init(int dimensionLevel) {
	}

	public Object[] objects() {
		return objectTags.clone();
	}

	public void set(String[] selectedGeomLabels) {
		objectTags = selectedGeomLabels.clone();
	}

	public void setNiceLog(String[] labels, int[][] selectedDomainNumbers) {
	}

	public static class SelectionInfo {
		public int[][] entities;

		public String[] onames;

		public SelectionInfo() {
		}
	}
}
