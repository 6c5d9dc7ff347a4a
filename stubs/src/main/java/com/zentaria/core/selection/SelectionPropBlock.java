// Stand-in for the platform's com.zentaria.core.selection.SelectionPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.selection;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IPropBlockExtended;
import com.zentaria.model.selections.ISelectionFilter;

public class SelectionPropBlock extends IPropBlockExtended {
	public SelectionPropBlock() {
	}

	public String getName() {
		return null;
	}

	public String[] getSelectionNames() {
		return new String[0];
	}

	public ISelectionFilter getSelectionSettings(PropFeature feature) {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public boolean isDomainSelection() {
		return false;
	}
}
