// Placeholder for the unknown type of com.zentaria.widgets.interfaces.ICsStatusLineManager.getProgressStatus(): replace it with the real type.
package com.zentaria.widgets.interfaces;

public class Placeholder_ICsStatusLineManager_getProgressStatus {
	public Placeholder_ICsStatusLineManager_getProgressStatus() {
	}

	public void cancel() {
	}

	public void clear() {
	}

	public void finish() {
	}

	public void setActionHandler(ICsStatusProgressActionHandler iCsStatusProgressActionHandler) {
	}

	public void setActive(boolean a0) {
	}

	public void setCancelEnabled(boolean onoff) {
	}

	public void setCancelText(String text) {
	}

	public void setProgress(int val) {
	}
}
