// Stand-in for the platform's com.zentaria.model.util.NodeTextType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.gui.ToggleDesktopAction;

/**
 * With no constants, getOptionalTypes returns an empty array and the instance methods cannot run.
 */
public enum NodeTextType {
	;

	public void addEventHandler(ToggleDesktopAction a0) {
	}

	public static void addEventHandlers(INodeTextListener modelHandler, Object values) {
	}

	public void addPreferenceListeners() {
	}

	public Object getIcon() {
		return null;
	}

	public static NodeTextType[] getOptionalTypes() {
		return values();
	}

	public String getTag() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String getText() {
		return name();
	}

	public String getToolTip() {
		return null;
	}

	public boolean getValue() {
		return false;
	}

	public void removeEventHandler(ToggleDesktopAction a0) {
	}

	public static void removeEventHandlers(INodeTextListener controller, Object optionalTypes) {
	}

	public void removePreferenceListeners() {
	}

	public void setFromPreferences() {
	}

	public void setValue(boolean a0) {
	}
}
