// Stand-in for the platform's com.zentaria.nativeutil.properties.StringMatrixProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class StringMatrixProp extends MatrixProp {
	public StringMatrixProp() {
	}

	public StringMatrixProp(String a0, String description, Object stringMatrix, int columnCount, Object defaults) {
	}
}
