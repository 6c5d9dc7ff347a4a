// Stand-in for the platform's com.zentaria.model.dbimodel.GeomSubsequence: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class GeomSubsequence extends GeomSequence {
	public GeomSubsequence() {
	}

	public int getSDim() {
		return 0;
	}

	public ModelParam localParam() {
		return null;
	}
}
