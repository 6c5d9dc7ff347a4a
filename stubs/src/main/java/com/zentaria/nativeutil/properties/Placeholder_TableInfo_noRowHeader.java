// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.noRowHeader(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_noRowHeader {
	public Placeholder_TableInfo_noRowHeader() {
	}

	public Placeholder_TableInfo_noRowHeader_noColumnHeader noColumnHeader() {
		return null;
	}
}
