// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.addRowButtons(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_addRowButtons {
	public Placeholder_TableInfo_addRowButtons() {
	}

	public Placeholder_TableInfo_addRowButtons_addClearButton addClearButton() {
		return null;
	}
}
