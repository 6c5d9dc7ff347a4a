// Placeholder for the unknown type of com.zentaria.model.applapi.PhysicalQuantityManager.getPhysicsBuilderFunctions(): replace it with the real type.
package com.zentaria.model.applapi;

import java.util.List;
import java.util.Map;

public class Placeholder_PhysicalQuantityManager_getPhysicsBuilderFunctions {
	public Placeholder_PhysicalQuantityManager_getPhysicsBuilderFunctions() {
	}

	public List<Map.Entry<String, IFunctionOperatorInfo>> entrySet() {
		return new java.util.ArrayList<>();
	}
}
