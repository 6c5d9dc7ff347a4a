// Stand-in for the platform's com.zentaria.model.applapi.PhysicalQuantityManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import java.util.List;
import java.util.Map;

public class PhysicalQuantityManager {
	public PhysicalQuantityManager() {
	}

	public static IPhysicalQuantity getID(String quantity) {
		return null;
	}

	public static Map<IPhysicalQuantity.PQCategory, List<IPhysicalQuantity>> getPQFieldNamesByCategory(boolean a0) {
		return new java.util.HashMap<>();
	}

	public static Placeholder_PhysicalQuantityManager_getPhysicsBuilderFunctions getPhysicsBuilderFunctions() {
		return null;
	}

	public static boolean isID(String quantity) {
		return false;
	}
}
