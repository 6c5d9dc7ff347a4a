// Stand-in for the platform's com.zentaria.model.dbimodel.FEATURE_STATUS: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public enum FEATURE_STATUS {
	ERROR, STOPPED, WARNING;

	public static final Object BUILT = null;
}
