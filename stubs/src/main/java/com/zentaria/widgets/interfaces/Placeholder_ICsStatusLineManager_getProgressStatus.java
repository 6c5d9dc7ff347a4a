// Placeholder for the unknown type of com.zentaria.widgets.interfaces.ICsStatusLineManager.getProgressStatus(): replace it with the real type.
package com.zentaria.widgets.interfaces;

/** The status line's progress part: a bar while a task runs, with a Cancel button that its action handler answers. */
public class Placeholder_ICsStatusLineManager_getProgressStatus {
	private ICsStatusProgressActionHandler handler;

	private boolean active;

	private boolean cancelEnabled;

	private int progress;

	public Placeholder_ICsStatusLineManager_getProgressStatus() {
	}

	public void cancel() {
		cancelEnabled = false;
	}

	public void clear() {
		active = false;
		cancelEnabled = false;
		progress = 0;
	}

	public void finish() {
		progress = 100;
	}

	public void setActionHandler(ICsStatusProgressActionHandler iCsStatusProgressActionHandler) {
		handler = iCsStatusProgressActionHandler;
	}

	public void setActive(boolean a0) {
		active = a0;
	}

	public void setCancelEnabled(boolean onoff) {
		cancelEnabled = onoff;
	}

	public void setCancelText(String text) {
	}

	public void setProgress(int val) {
		progress = val;
	}

	/** Whether the bar shows (a task runs). */
	public boolean isActive() {
		return active;
	}

	/** The bar's value, in percent. */
	public int getProgress() {
		return progress;
	}

	/** A click on the Cancel button: the action handler cancels; refused while the button is disabled. */
	public boolean clickCancel() {
		if (!active || !cancelEnabled || handler == null) {
			return false;
		}
		handler.cancel();
		return true;
	}
}
