// Stand-in for the platform's com.zentaria.nativeutil.properties.MatrixOptions: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class MatrixOptions {
	public MatrixOptions() {
	}

	public static Object defaults() {
		return null;
	}
}
