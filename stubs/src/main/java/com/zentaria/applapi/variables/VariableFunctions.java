// Stand-in for the platform's com.zentaria.applapi.variables.VariableFunctions: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi.variables;

import java.util.List;
import java.util.Map;

public enum VariableFunctions {
	FUNCTIONS;

	public List<Map.Entry<String, VariableFunctions.Function>> entrySet() {
		return new java.util.ArrayList<>();
	}

	public static class Function {
		public String description;

		public String name;

		public Function() {
		}

		public int argumentCount() {
			return 0;
		}

		public boolean[] optionalArguments() {
			return new boolean[0];
		}
	}
}
