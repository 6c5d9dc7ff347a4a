// Stand-in for the platform's com.zentaria.nativeutil.properties.MatrixProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class MatrixProperty extends Property {
	public MatrixProperty() {
	}

	public MatrixProperty(String a0, String a1, String[][] matrix) {
	}
}
