// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.FileBrowseInfo.getOperation(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public enum Placeholder_FileBrowseInfo_getOperation {
	FOLDER, SAVE;
}
