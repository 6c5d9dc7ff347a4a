// Stand-in for the platform's com.zentaria.model.dbimodel.CoordsysList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class CoordsysList<T> extends LocalGeomObjectSelection {
	public CoordsysList() {
	}

	public String[] getAllowedOperations() {
		return null;
	}
}
