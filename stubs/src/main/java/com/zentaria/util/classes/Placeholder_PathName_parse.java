// Placeholder for the unknown type of com.zentaria.util.classes.PathName.parse(): replace it with the real type.
package com.zentaria.util.classes;

public class Placeholder_PathName_parse {
	public Placeholder_PathName_parse() {
	}

	public String getShortName() {
		return null;
	}
}
