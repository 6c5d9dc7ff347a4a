// Stand-in for the platform's com.zentaria.model.dbimodel.SOL_ANALYSIS_TYPES: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public enum SOL_ANALYSIS_TYPES {
	NONE;
}
