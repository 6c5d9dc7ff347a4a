// Stand-in for the platform's com.zentaria.model.operations.operationID.PostOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;

public enum PostOperationID {
	PLOTGROUP1D, PLOTGROUP2D, POLARGROUP, SMITHGROUP, TABLE, TABLESURFACE;

	public static final Object TABLE_PLOTS = null;

	public String descr() {
		return name();
	}

	public static boolean isOfType(PropFeature propFeature, Object a1) {
		return false;
	}

	public boolean isOfType(ResultFeature resultFeature) {
		return false;
	}
}
