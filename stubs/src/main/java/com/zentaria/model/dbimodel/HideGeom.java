// Stand-in for the platform's com.zentaria.model.dbimodel.HideGeom: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.dbimodel.physics.PhysicsProp;

public class HideGeom extends Selection {
	public HideGeom() {
	}

	public void add(int[] selectedEntities) {
	}

	public void addMeshControl(int[] selectedEntities) {
	}

	public int[] dimension() {
		return new int[0];
	}

	public int getDim() {
		return 0;
	}

	public Object getNamedSelection() {
		return null;
	}


	public boolean isEmpty() {
		return false;
	}

	public int[] meshControlEntities(Object entityDim) {
		return new int[0];
	}

	public void remove(int[] selectedEntities) {
	}

	public void removeMeshControl(int[] selectedEntities) {
	}

	public void setMeshControl(int[] filteredEnt) {
	}

	public String tag() {
		return super.tag();
	}
}
