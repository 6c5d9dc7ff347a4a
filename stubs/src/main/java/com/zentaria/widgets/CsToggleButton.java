// Stand-in for the platform's com.zentaria.widgets.CsToggleButton: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.events.CsTriggerEvent;

public class CsToggleButton extends CsWidget {
	public boolean groupMode;

	public String wizardController;

	public CsToggleButton() {
	}

	public CsToggleButton(String tag, CsIcon icon) {
		setWidgetTag(tag);
	}

	public CsToggleButton(String tag, String alternativeTag, CsIcon icon) {
		setWidgetTag(tag);
	}

	/** Whether the button is pressed. */
	private boolean selected;

	public void addTriggerListener(CsToggleButton a0) {
	}

	public void applyStyle() {
	}

	public void beginUpdate() {
	}

	public void endUpdate() {
	}

	public boolean isSelected() {
		return selected;
	}

	public void setEnabled(boolean enabled) {
	}

	public void setIcon(CsIcon csIcon) {
	}

	public void setSelected(boolean b) {
		selected = b;
	}

	public void setStyleName(String a0) {
	}

	public void setToolTip(String a0) {
	}

	public void setTooltip(String a0) {
	}

	public void setTriggerEnabled(boolean a0) {
	}

	public void setVisible(boolean visible) {
	}

	public void triggerActivated(CsTriggerEvent e) {
	}
}
