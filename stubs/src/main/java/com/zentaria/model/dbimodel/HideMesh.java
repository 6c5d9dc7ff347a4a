// Stand-in for the platform's com.zentaria.model.dbimodel.HideMesh: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class HideMesh extends HideGeom {
	public HideMesh() {
	}

	public int[] dimension() {
		return new int[0];
	}

	public int getDim() {
		return 0;
	}

	public MeshSequence getMesh() {
		return null;
	}

	public Object getNamedSelection() {
		return null;
	}


	public boolean isEmpty() {
		return false;
	}

	public String mesh() {
		return null;
	}

	public void mesh(String tag) {
	}

	public void remove(int[] selectedEntities) {
	}
}
