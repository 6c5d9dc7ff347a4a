// Placeholder for the unknown type of com.zentaria.nativeutil.properties.Placeholder_TableInfo_noRowHeader.noColumnHeader(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_noRowHeader_noColumnHeader {
	public Placeholder_TableInfo_noRowHeader_noColumnHeader() {
	}

	public Placeholder_TableInfo_noRowHeader_noColumnHeader_resizable resizable(boolean a0) {
		return null;
	}

	public Placeholder_TableInfo_noRowHeader_noColumnHeader_tag tag(String name) {
		return null;
	}
}
