// Stand-in for the platform's com.zentaria.util.interfaces.ServiceRegistry: the services registered at start, by interface.
package com.zentaria.util.interfaces;

import com.zentaria.model.util.ModelManager;

public enum ServiceRegistry {
	INSTANCE;

	/** The registered services by interface. */
	private final java.util.Map<Class<?>, Object> services = new java.util.HashMap<>();

	public void register(Class<? extends Object> a0, ModelManager mgr) {
		services.put(a0, mgr);
	}

	/** The service registered under the interface, or null. */
	public <T> T get(Class<T> type) {
		return type.cast(services.get(type));
	}
}
