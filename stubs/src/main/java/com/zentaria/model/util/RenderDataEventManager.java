// Stand-in for the platform's com.zentaria.model.util.RenderDataEventManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.nativeutil.data.StyleDataEvent;

public class RenderDataEventManager {
	private static RenderDataEventManager instance;

	public RenderDataEventManager() {
	}

	/** The renderers (canvases) that take the rendering events. */
	private final java.util.List<Object> renderListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

	public void addRenderListener(Object sceneGraphManager) {
		renderListeners.add(sceneGraphManager);
	}

	public void addStyleListener(Object sceneGraphManager) {
	}

	public void addStyleListener(String targetAxis, Object styleListener) {
	}

	@SuppressWarnings("unchecked")
	public void fireRenderingEvent(Object rde) {
		for (Object listener : renderListeners) {
			if (listener instanceof java.util.function.Consumer) {
				((java.util.function.Consumer<Object>) listener).accept(rde);
			}
		}
	}

	public void fireStyleEvent(StyleDataEvent sdEvt) {
	}

	public static RenderDataEventManager getBridgeInstance() {
		if (instance == null) {
			instance = new RenderDataEventManager();
		}
		return instance;
	}

	public void removeRenderListener(Object sceneGraphManager) {
		renderListeners.remove(sceneGraphManager);
	}

	public void removeStyleListener(Object sceneGraphManager) {
	}

	public void removeStyleListener(String targetAxis, Object styleListener) {
	}
}
