// Stand-in for the platform's com.zentaria.widgets.CsCheckBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.events.ICsTriggerListener;

public class CsCheckBox extends CsWidget {
	public CsCheckBox() {
	}

	/** Whether the box is ticked. */
	private boolean selected;

	public CsCheckBox(String tag, String checkBoxText) {
		setWidgetTag(tag);
	}

	public void addListener(Object listener) {
	}

	public void addTriggerListener(ICsTriggerListener iCsTriggerListener) {
	}

	public void blockEvents() {
	}

	public boolean isChecked() {
		return false;
	}

	public boolean isSelected() {
		return selected;
	}

	public void resumeEvents() {
	}

	public void setChecked(boolean a0) {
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
	}

	public void unblockEvents() {
	}
}
