// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.BrowseInfo.getOperation(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public enum Placeholder_BrowseInfo_getOperation {
	DEFAULT, OPEN, SAVE;
}
