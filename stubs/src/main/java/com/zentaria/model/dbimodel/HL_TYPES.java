// Stand-in for the platform's com.zentaria.model.dbimodel.HL_TYPES: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public enum HL_TYPES {
	EXTERIOR, INTERIOR;

	public Object getLiteral() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
