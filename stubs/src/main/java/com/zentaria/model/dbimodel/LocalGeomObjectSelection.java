// Stand-in for the platform's com.zentaria.model.dbimodel.LocalGeomObjectSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class LocalGeomObjectSelection extends GeomObjectSelection {
	public LocalGeomObjectSelection() {
	}
}
