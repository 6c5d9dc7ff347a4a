// Placeholder for the unknown type of com.zentaria.widgets.interfaces.ICsStatusLineManager.getProcessIndicator(): replace it with the real type.
package com.zentaria.widgets.interfaces;

public class Placeholder_ICsStatusLineManager_getProcessIndicator {
	public Placeholder_ICsStatusLineManager_getProcessIndicator() {
	}

	public void setBusy(boolean status) {
	}
}
