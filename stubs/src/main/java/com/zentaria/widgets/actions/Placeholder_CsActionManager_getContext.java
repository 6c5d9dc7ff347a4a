// Placeholder for the unknown type of com.zentaria.widgets.actions.CsActionManager.getContext(): replace it with the real type.
package com.zentaria.widgets.actions;

public class Placeholder_CsActionManager_getContext {
	public Placeholder_CsActionManager_getContext() {
	}

	public String getContextName() {
		return null;
	}
}
