// Stand-in for the platform's com.zentaria.model.dbimodel.AbstractSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.selections.ISelectionFilter;

public class AbstractSelection extends SelectionEntity {
	public AbstractSelection() {
	}

	public void copy(Selection selection, boolean a1) {
	}

	public ISelectionFilter getSelectionFilter() {
		return null;
	}

	public boolean isLocked() {
		return false;
	}
}
