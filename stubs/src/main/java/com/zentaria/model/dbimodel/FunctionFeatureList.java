// Stand-in for the platform's com.zentaria.model.dbimodel.FunctionFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class FunctionFeatureList extends com.zentaria.model.definitions.IDefinitionsList<FunctionFeature> {
	public FunctionFeatureList() {
	}

	/** A new function, global (in no component: an empty component tag) until model(tag) moves it. */
	public FunctionFeature create(Object tag, Object type) {
		FunctionFeature feature = super.create(tag, type);
		feature.model("");
		return feature;
	}

	/** The function types the list takes, one operation each, whatever the licence (the menus leave out what it refuses). */
	public List getOperations() {
		List<com.zentaria.model.operations.IOperation> operations = new java.util.ArrayList<>();
		for (String id : com.zentaria.model.operations.operationID.FunctionOperationID.ALL_REGARDLESS_OF_LICENSE()) {
			operations.add(com.zentaria.model.operations.OperationManager.create(com.zentaria.model.operations.OperationType.FUNCTION, id));
		}
		return operations;
	}
}
