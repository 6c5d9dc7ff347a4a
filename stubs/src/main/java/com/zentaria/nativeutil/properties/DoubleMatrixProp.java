// Stand-in for the platform's com.zentaria.nativeutil.properties.DoubleMatrixProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.util.methods.FlStringUtil;

public class DoubleMatrixProp extends MatrixProp {
	public DoubleMatrixProp() {
	}

	public DoubleMatrixProp(String a0, String description, int columnCount, FlStringUtil valueOf, Object defaults) {
	}
}
