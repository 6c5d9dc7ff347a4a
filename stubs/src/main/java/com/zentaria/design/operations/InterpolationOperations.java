// Stand-in for the platform's com.zentaria.design.operations.InterpolationOperations: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.operations;

public class InterpolationOperations {
	public InterpolationOperations() {
	}

	public static boolean isInterpolation(String operationID) {
		return false;
	}
}
