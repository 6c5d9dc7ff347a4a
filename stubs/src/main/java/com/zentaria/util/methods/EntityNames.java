// Stand-in for the platform's com.zentaria.util.methods.EntityNames: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class EntityNames {
	public EntityNames() {
	}

	public static String getEntityName(int dimension, int a1, boolean a2) {
		return null;
	}
}
