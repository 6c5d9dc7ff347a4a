// Stand-in for the platform's com.zentaria.model.operations.OperationManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class OperationManager {
	public OperationManager() {
	}

	public static IOperation create(OperationType operationType, Object operationName) {
		return null;
	}

	public static String[] getAllowedSequenceOperations(OperationType a0, Object a1) {
		return null;
	}
}
