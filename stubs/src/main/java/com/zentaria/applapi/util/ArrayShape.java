// Stand-in for the platform's com.zentaria.applapi.util.ArrayShape: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi.util;

public class ArrayShape {
	public ArrayShape() {
	}

	public ArrayShape(Object b) {
	}
}
