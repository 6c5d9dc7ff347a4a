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

	public GeomSequence getGeom() {
		return null;
	}

	public GeomObject[] getMappedObjects(String current) {
		return new GeomObject[0];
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

	public void init() {
	}

	public void init(int dimensionLevel) {
	}

	public Object[] objects() {
		return new Object[0];
	}

	public void set(String[] selectedGeomLabels) {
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
