// Stand-in for the platform's com.zentaria.util.interfaces.ServiceRegistry: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

import com.zentaria.model.util.ModelManager;

public enum ServiceRegistry {
	INSTANCE;

	public void register(Class<? extends Object> a0, ModelManager mgr) {
	}
}
