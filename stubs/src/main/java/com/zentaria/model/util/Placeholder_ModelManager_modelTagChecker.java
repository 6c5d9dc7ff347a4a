// Placeholder for the unknown type of com.zentaria.model.util.ModelManager.modelTagChecker: replace it with the real type.
package com.zentaria.model.util;

public class Placeholder_ModelManager_modelTagChecker {
	public Placeholder_ModelManager_modelTagChecker() {
	}

	public void checkModelTag(String tag) {
	}
}
