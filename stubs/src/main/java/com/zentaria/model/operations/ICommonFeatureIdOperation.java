// Stand-in for the platform's com.zentaria.model.operations.ICommonFeatureIdOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;

public class ICommonFeatureIdOperation extends IGeomOperation {
	public ICommonFeatureIdOperation() {
	}

	public ICommonFeatureID getOperationID() {
		return null;
	}

	public static boolean hasContent(PropFeatureList<? extends PropFeature> parent, ModelNode rootNode, ICommonFeatureID.SubListID id) {
		return false;
	}
}
