// Placeholder for the unknown type of com.zentaria.model.applapi.ApplAPIUtil.getSpecContainer(): replace it with the real type.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.util.interfaces.InputTree;

public class Placeholder_ApplAPIUtil_getSpecContainer {
	public Placeholder_ApplAPIUtil_getSpecContainer() {
	}

	public InputTree getInputTree(ParameterContainer n) {
		return null;
	}
}
