// Stand-in for the platform's com.zentaria.util.methods.CollectionMethods: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import java.util.List;

public class CollectionMethods {
	public CollectionMethods() {
	}

	public static Object toArray(List<String[]> listOfInactiveComps, Class<String> a1) {
		return null;
	}
}
