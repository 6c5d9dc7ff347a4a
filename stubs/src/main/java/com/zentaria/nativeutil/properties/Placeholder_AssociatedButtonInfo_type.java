// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.AssociatedButtonInfo.type: replace it with the real type.
package com.zentaria.nativeutil.properties;

public enum Placeholder_AssociatedButtonInfo_type {
	ALL_ROWS, EACH_ROW, FIRST_ROW, NONE, PROPERTY, STANDALONE;
}
