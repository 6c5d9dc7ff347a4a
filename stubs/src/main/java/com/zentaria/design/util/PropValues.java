// Stand-in for the platform's com.zentaria.design.util.PropValues: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

public class PropValues {
	public PropValues() {
	}

	public enum SelectionDeclarations {
		COORDINATES, EXPLICIT_ENTITIES, REFERENCE;

		public static PropValues.SelectionDeclarations fromValue(String value) {
			return null;
		}
	}

	public enum SelectionOperations {
		COMBINED;

		public Object getValue() {
			return null;
		}
	}
}
