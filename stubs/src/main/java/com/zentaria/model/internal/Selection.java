// Stand-in for the platform's com.zentaria.model.internal.Selection: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.selections.ISelectionFilter;

public class Selection extends com.zentaria.model.dbimodel.Selection {
	public Selection() {
	}

	public int[] dimension() {
		return null;
	}

	public String geom() {
		return null;
	}

	public com.zentaria.model.dbimodel.GeomSequence geom(int selectionDimension) {
		return null;
	}

	public ISelectionFilter getSelectionFilter() {
		return null;
	}

	public boolean isLocked() {
		return false;
	}

	public void model(String tag) {
	}

	public void name(String name) {
	}

	public void set(int[] applyEntities) {
	}

	public String tag() {
		return null;
	}

	public int[] unfilteredEntities(int selectionDimension) {
		return null;
	}
}
