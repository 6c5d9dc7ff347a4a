// Stand-in for the platform's com.zentaria.nativeutil.properties.IntMatrixProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class IntMatrixProp extends MatrixProp {
	public IntMatrixProp() {
	}

	public IntMatrixProp(String a0, String description, int columnCount, String a3, Object defaults) {
	}
}
