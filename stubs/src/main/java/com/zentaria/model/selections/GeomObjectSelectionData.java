// Stand-in for the platform's com.zentaria.model.selections.GeomObjectSelectionData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.selections;

import java.util.List;

public class GeomObjectSelectionData {
	public List<Object> ent;

	public List<Object> obj;

	public GeomObjectSelectionData() {
	}
}
