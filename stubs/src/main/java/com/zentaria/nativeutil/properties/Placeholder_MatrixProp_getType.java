// Placeholder for the unknown type of com.zentaria.nativeutil.properties.MatrixProp.getType(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public enum Placeholder_MatrixProp_getType {
	DOUBLE_MATRIX, INT_MATRIX;
}
