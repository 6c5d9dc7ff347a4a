// Stand-in for the platform's com.zentaria.widgets.CsCheckBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.events.ICsTriggerListener;

public class CsCheckBox extends CsWidget implements CsFormRegistry.Field {
	/** The trigger listeners told when the box is clicked, and whether they are suspended. */
	private final java.util.List<ICsTriggerListener> triggerListeners = new java.util.ArrayList<>();

	private boolean suspended;

	public String getFieldName() {
		return getTag();
	}

	public String getFieldText() {
		return String.valueOf(selected);
	}

	/** Typing "true"/"on" or "false"/"off" ticks or clears the box as a click would, firing the trigger listeners. */
	public void typeText(String typed) {
		boolean on = "on".equalsIgnoreCase(typed) || Boolean.parseBoolean(typed);
		if (!on && !"off".equalsIgnoreCase(typed) && !"false".equalsIgnoreCase(typed)) {
			throw new IllegalArgumentException("A check box takes true or false, not " + typed);
		}
		selected = on;
		if (!suspended) {
			for (ICsTriggerListener listener : new java.util.ArrayList<>(triggerListeners)) {
				listener.triggerActivated(new com.zentaria.widgets.events.CsTriggerEvent(this));
			}
		}
	}

	public CsCheckBox() {
	}

	/** Whether the box is ticked. */
	private boolean selected;

	public CsCheckBox(String tag, String checkBoxText) {
		setWidgetTag(tag);
	}

	public void addListener(Object listener) {
		if (listener instanceof ICsTriggerListener) {
			addTriggerListener((ICsTriggerListener) listener);
		}
	}

	public void addTriggerListener(ICsTriggerListener iCsTriggerListener) {
		triggerListeners.add(iCsTriggerListener);
	}

	public void blockEvents() {
	}

	public boolean isChecked() {
		return selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void resumeEvents() {
		suspended = false;
	}

	public void setChecked(boolean a0) {
		selected = a0;
	}

	public void setEnabled(boolean enable) {
	}

	public void setLabel(String a0) {
	}

	public void setRecordable(boolean a0) {
	}

	public void setSelected(boolean checkBoxDefault) {
		selected = checkBoxDefault;
	}

	public void setToolTip(String a0) {
	}

	public void setVisible(boolean a0) {
	}

	public void suspendEvents() {
		suspended = true;
	}

	public void unblockEvents() {
	}
}
