// Stand-in for the platform's com.zentaria.model.operations.OperationManager: makes the operation object for a type and id.
package com.zentaria.model.operations;

public class OperationManager {
	public OperationManager() {
	}

	public static IOperation create(OperationType operationType, Object operationName) {
		// The operation types are one chain here, so its most specific class serves every kind.
		return new IViewOperation(String.valueOf(operationName));
	}

	public static String[] getAllowedSequenceOperations(OperationType a0, Object a1) {
		if (a0 == OperationType.MATERIAL) {
			return new String[] {"Common", "Link", "Switch", "LayeredMaterial"};
		}
		if (a0 == OperationType.COMMON) {
			return com.zentaria.model.operations.operationID.CommonFeatureOperationID.ids();
		}
		return new String[0];
	}
}
