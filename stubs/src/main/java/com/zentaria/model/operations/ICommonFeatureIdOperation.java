// Stand-in for the platform's com.zentaria.model.operations.ICommonFeatureIdOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;

public class ICommonFeatureIdOperation extends IGeomOperation {
	public ICommonFeatureIdOperation() {
	}

	/** The catalogue entry of this operation's id. */
	public ICommonFeatureID getOperationID() {
		return this instanceof IOperation ? com.zentaria.model.operations.operationID.CommonFeatureOperationID.get(((IOperation) this).getID()) : null;
	}

	public static boolean hasContent(PropFeatureList<? extends PropFeature> parent, ModelNode rootNode, ICommonFeatureID.SubListID id) {
		return false;
	}
}
