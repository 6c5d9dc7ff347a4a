// Stand-in for the platform's com.zentaria.model.selections.GeomObjectSelectionFilter: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.selections;

import com.zentaria.model.dbimodel.GeomSequence;
import java.io.Serializable;

public class GeomObjectSelectionFilter extends ISelectionFilter {
	public GeomObjectSelectionFilter() {
	}

	public GeomObjectSelectionFilter(GeomSequence seq, Serializable allowedEDims, boolean a2) {
	}

	public boolean singleSelection() {
		return false;
	}
}
