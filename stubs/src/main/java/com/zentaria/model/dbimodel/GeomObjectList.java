// Stand-in for the platform's com.zentaria.model.dbimodel.GeomObjectList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class GeomObjectList extends ModelEntityList<GeomObject> {
	public GeomObjectList() {
	}

	public int size() {
		return super.size();
	}
}
