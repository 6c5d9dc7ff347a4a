// Stand-in for the platform's com.zentaria.model.operations.ReferenceArrayPropCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.nativeutil.properties.VectorCheck;
import java.util.List;

public class ReferenceArrayPropCheck extends VectorCheck {
	public ReferenceArrayPropCheck() {
	}

	public List<ModelEntity> resolveEntities(String[] tags) {
		return new java.util.ArrayList<>();
	}
}
