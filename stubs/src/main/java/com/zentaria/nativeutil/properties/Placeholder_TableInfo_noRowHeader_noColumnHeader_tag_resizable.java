// Placeholder for the unknown type of com.zentaria.nativeutil.properties.Placeholder_TableInfo_noRowHeader_noColumnHeader_tag.resizable(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_noRowHeader_noColumnHeader_tag_resizable {
	public Placeholder_TableInfo_noRowHeader_noColumnHeader_tag_resizable() {
	}

	public Placeholder_TableInfo_noRowHeader_noColumnHeader_resizable square(boolean a0) {
		return null;
	}
}
