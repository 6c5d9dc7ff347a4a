// Stand-in for the platform's com.zentaria.model.dbimodel.SEL_TYPES: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class SEL_TYPES {
	public static final Object NONE = null;

	public static final Placeholder_GeomObjectSelection_getSelType OBJECTDIM = null;

	public SEL_TYPES() {
	}
}
