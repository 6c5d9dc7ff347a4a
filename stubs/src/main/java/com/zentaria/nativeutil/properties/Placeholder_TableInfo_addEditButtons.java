// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.addEditButtons(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_addEditButtons {
	public Placeholder_TableInfo_addEditButtons() {
	}

	public Placeholder_TableInfo_addEditButtons_addFileButtons addFileButtons() {
		return null;
	}
}
