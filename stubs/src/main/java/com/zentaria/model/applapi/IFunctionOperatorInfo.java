// Stand-in for the platform's com.zentaria.model.applapi.IFunctionOperatorInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.util.classes.exprparser.BuiltInFunctions;

public class IFunctionOperatorInfo {
	public IFunctionOperatorInfo() {
	}

	public int[] allowedNArgs() {
		return new int[0];
	}

	public String description(int a0) {
		return null;
	}

	public BuiltInFunctions.GroupNode plotGroup(boolean a0, int a1) {
		return null;
	}

	public Object type() {
		return null;
	}

	public static class Type {
		public static final Object BUILDERFUNC = null;

		public Type() {
		}
	}
}
