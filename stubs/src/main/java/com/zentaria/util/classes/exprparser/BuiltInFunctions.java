// Stand-in for the platform's com.zentaria.util.classes.exprparser.BuiltInFunctions: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes.exprparser;

public enum BuiltInFunctions {
	COS, EXP, EXP10, SIN, SQRT;

	public Object getDescriptionKey() {
		return null;
	}

	public static class Group {
		public static final BuiltInFunctions.GroupNode NONE = null;

		public Group() {
		}
	}

	public static class GroupNode {
		public GroupNode() {
		}

		public String desc(boolean a0) {
			return null;
		}

		public String name() {
			return null;
		}

		public BuiltInFunctions.GroupNode parent(boolean a0) {
			return null;
		}
	}
}
