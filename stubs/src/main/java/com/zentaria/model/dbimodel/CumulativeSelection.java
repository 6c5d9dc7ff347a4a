// Stand-in for the platform's com.zentaria.model.dbimodel.CumulativeSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class CumulativeSelection extends Selection {
	public CumulativeSelection() {
	}

	public int getDim() {
		return 0;
	}

	public SEL_TYPES getSelType() {
		return null;
	}

}
