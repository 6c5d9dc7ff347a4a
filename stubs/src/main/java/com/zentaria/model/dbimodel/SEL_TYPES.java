// Stand-in for the platform's com.zentaria.model.dbimodel.SEL_TYPES: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public enum SEL_TYPES {
	NONE, OBJECT, OBJECTDIM;
}
