// Stand-in for the platform's com.zentaria.model.util.IModelUsageHandler: which sessions use a model: the open windows here.
package com.zentaria.model.util;

public class IModelUsageHandler {
	public IModelUsageHandler() {
	}

	/** In use when an open window (a session's client) shows the model. */
	public boolean isInUseByAnySession(int modelID) {
		for (com.zentaria.gui.DesktopWindow window : com.zentaria.gui.CsApplication.getInstance().getWindowManager()) {
			if (window.getModel() != null && window.getModel().getModelID() == modelID) {
				return true;
			}
		}
		return false;
	}
}
