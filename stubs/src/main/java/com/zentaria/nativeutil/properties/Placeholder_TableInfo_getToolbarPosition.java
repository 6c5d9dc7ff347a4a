// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.getToolbarPosition(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public enum Placeholder_TableInfo_getToolbarPosition {
	LEFT, RIGHT, TOP, BOTTOM;
}
