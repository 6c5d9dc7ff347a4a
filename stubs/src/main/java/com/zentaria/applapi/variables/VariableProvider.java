// Stand-in for the platform's com.zentaria.applapi.variables.VariableProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi.variables;

import com.zentaria.applapi.util.ProviderOptions;
import com.zentaria.model.operations.ExpressionInfo;

public class VariableProvider {
	public VariableProvider() {
	}

	public VariableProvider(Object a0, Object a1, ProviderOptions a2) {
	}

	public enum EntityVariables {
		;

		public int argumentCount() {
			return 0;
		}

		public String description() {
			return null;
		}

		public boolean hasArguments() {
			return false;
		}

		public String symbol() {
			return null;
		}
	}

	public enum FrameOperator {
		;

		public boolean description() {
			return false;
		}

		public boolean isValidFor(ExpressionInfo.ExprType exprType) {
			return false;
		}

		public String symbol() {
			return null;
		}
	}

	public enum FramePrefix {
		;

		public Placeholder_FramePrefix_frame frame() {
			return null;
		}

		public boolean symbol() {
			return false;
		}
	}

	public enum GeneralFunctions {
		;

		public static final Object NONE = null;

		public int argumentCount() {
			return 0;
		}

		public String description() {
			return null;
		}

		public static Object fromName(String key) {
			return null;
		}

		public boolean isValidFor(ExpressionInfo.ExprType exprType) {
			return false;
		}

		public String symbol() {
			return null;
		}
	}

	public enum MapOperatorVars {
		;

		public String description() {
			return null;
		}

		public boolean isOperator() {
			return false;
		}
	}

	public enum Prefix {
		API, ARGUMENT, BUILDER_FUNCTION, COORDINATE, ENTITY, MAP_OPERATORS, MAP_VARIABLES;

		public String description() {
			return null;
		}

		public boolean isValidFor(ExpressionInfo.ExprType exprType) {
			return false;
		}

		public String key() {
			return null;
		}

		public String text() {
			return null;
		}
	}
}
