// Stand-in for the platform's com.zentaria.model.dbimodel.HideGeom: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.dbimodel.physics.PhysicsProp;

public class HideGeom extends Selection {
	public HideGeom() {
	}

	/** The entity dimension the node hides (geom(dim) sets it) and its hidden entities, one-based. */
	private Integer dim;

	private final java.util.TreeSet<Integer> hidden = new java.util.TreeSet<>();

	public GeomSequence geom(int selectionDimension) {
		dim = selectionDimension;
		return super.geom(selectionDimension);
	}

	public int[] entities(int dimension) {
		return dim == null || dim != dimension ? new int[0] : hidden.stream().mapToInt(Integer::intValue).toArray();
	}

	public void add(int[] selectedEntities) {
		for (int e : selectedEntities) {
			hidden.add(e);
		}
	}

	public void addMeshControl(int[] selectedEntities) {
	}

	public int[] dimension() {
		return dim == null ? new int[0] : new int[] { dim };
	}

	public int getDim() {
		return dim == null ? 0 : dim;
	}

	public Object getNamedSelection() {
		return null;
	}


	public boolean isEmpty() {
		return hidden.isEmpty();
	}

	public int[] meshControlEntities(Object entityDim) {
		return new int[0];
	}

	public void remove(int[] selectedEntities) {
		for (int e : selectedEntities) {
			hidden.remove(e);
		}
	}

	public void removeMeshControl(int[] selectedEntities) {
	}

	public void setMeshControl(int[] filteredEnt) {
	}

	public String tag() {
		return super.tag();
	}
}
