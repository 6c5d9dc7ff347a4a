// Stand-in for the platform's com.zentaria.model.operations.SelectionProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.nativeutil.properties.CompositeProperty;

public class SelectionProperty extends CompositeProperty {
	public SelectionProperty() {
	}

	public String getDescription() {
		return null;
	}

	public ISelectionFilter getSelectionFilter() {
		return null;
	}
}
