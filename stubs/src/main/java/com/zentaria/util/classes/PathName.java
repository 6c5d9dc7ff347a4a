// Stand-in for the platform's com.zentaria.util.classes.PathName: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class PathName {
	public PathName() {
	}

	public static Placeholder_PathName_parse parse(String group) {
		return null;
	}
}
