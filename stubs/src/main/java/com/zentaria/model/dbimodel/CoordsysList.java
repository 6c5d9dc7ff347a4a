// Stand-in for the platform's com.zentaria.model.dbimodel.CoordsysList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.definitions.IDefinitionsList;

public class CoordsysList<T extends Coordsys> extends IDefinitionsList<T> {
	public CoordsysList() {
	}

	public String[] getAllowedOperations() {
		return new String[0];
	}
}
