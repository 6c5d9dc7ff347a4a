// Stand-in for the platform's com.zentaria.model.definitions.SubCoordsysModelEntityList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.definitions;

import com.zentaria.model.dbimodel.CoordsysList;
import com.zentaria.model.dbimodel.Coordsys;

public class SubCoordsysModelEntityList extends CoordsysList<Coordsys> {
	public SubCoordsysModelEntityList() {
	}
}
