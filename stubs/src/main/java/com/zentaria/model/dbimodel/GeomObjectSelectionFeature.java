// Stand-in for the platform's com.zentaria.model.dbimodel.GeomObjectSelectionFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.util.PropTensorUtil;

public class GeomObjectSelectionFeature {
	public GeomObjectSelectionFeature() {
	}

	public int[] dimension() {
		return new int[0];
	}

	public int getDim() {
		return 0;
	}

	public SEL_TYPES getSelType() {
		return null;
	}
}
