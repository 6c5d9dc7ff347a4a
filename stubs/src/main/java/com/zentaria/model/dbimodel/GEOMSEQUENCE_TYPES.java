// Stand-in for the platform's com.zentaria.model.dbimodel.GEOMSEQUENCE_TYPES: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class GEOMSEQUENCE_TYPES {
	public static final Object SUBSEQUENCE = null;

	public GEOMSEQUENCE_TYPES() {
	}
}
