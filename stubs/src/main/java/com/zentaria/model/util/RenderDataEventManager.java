// Stand-in for the platform's com.zentaria.model.util.RenderDataEventManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.nativeutil.data.StyleDataEvent;

public class RenderDataEventManager {
	private static RenderDataEventManager instance;

	public RenderDataEventManager() {
	}

	public void addRenderListener(Object sceneGraphManager) {
	}

	public void addStyleListener(Object sceneGraphManager) {
	}

	public void addStyleListener(String targetAxis, Object styleListener) {
	}

	public void fireRenderingEvent(Object rde) {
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
	}

	public void removeStyleListener(Object sceneGraphManager) {
	}

	public void removeStyleListener(String targetAxis, Object styleListener) {
	}
}
