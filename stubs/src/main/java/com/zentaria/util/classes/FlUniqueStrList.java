// Stand-in for the platform's com.zentaria.util.classes.FlUniqueStrList: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.io.Serializable;

public class FlUniqueStrList {
	public FlUniqueStrList() {
	}

	public FlUniqueStrList(String[] current) {
	}

	public void add(Serializable stringArray) {
	}

	public Serializable toArray() {
		return null;
	}
}
