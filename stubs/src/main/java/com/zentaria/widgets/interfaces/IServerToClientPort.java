// Stand-in for the platform's com.zentaria.widgets.interfaces.IServerToClientPort: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

import com.zentaria.model.dbimodel.PropFeature;

public class IServerToClientPort {
	public IServerToClientPort() {
	}

	public boolean isRemoteClient() {
		return false;
	}

	public void releaseFeature(PropFeature feature) {
	}

	public void sendAction(String actionName) {
	}

	public void sendFeature(PropFeature feature) {
	}

	public void setHandlingEvent(boolean a0) {
	}

	public void setUpdatesSuspended(boolean a0) {
	}
}
