// Stand-in for the platform's com.zentaria.model.internal.ModelEntityList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.dbimodel.ResultParam;

public class ModelEntityList extends com.zentaria.model.dbimodel.ModelEntityList<com.zentaria.model.dbimodel.ModelEntity> {
	public ModelEntityList() {
	}

	public int index(Object tag) {
		return 0;
	}
}
