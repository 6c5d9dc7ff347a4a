// Stand-in for the platform's com.zentaria.model.dbimodel.Cpl: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class Cpl extends SelectionEntity {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Cpl() {
	}

	public void createDuplicate(Cpl source) {
	}

	public CplList feature() {
		return (CplList) part("feature", () -> new CplList());
	}

	public GeomSequence getGeom() {
		return null;
	}

	public boolean hasSelection() {
		return false;
	}

	public String tag() {
		return super.tag();
	}
}
