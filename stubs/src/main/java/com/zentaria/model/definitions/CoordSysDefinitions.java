// Stand-in for the platform's com.zentaria.model.definitions.CoordSysDefinitions: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.definitions;

import com.zentaria.model.operations.ICommonFeatureID;

public class CoordSysDefinitions {
	public CoordSysDefinitions() {
	}

	public static class CoordsysSublistID {
		public static final ICommonFeatureID.SubListID COORDSYS = null;

		public CoordsysSublistID() {
		}
	}
}
