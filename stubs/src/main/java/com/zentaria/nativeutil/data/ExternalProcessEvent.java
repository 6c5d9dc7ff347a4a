// Stand-in for the platform's com.zentaria.nativeutil.data.ExternalProcessEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class ExternalProcessEvent {
	public ExternalProcessEvent() {
	}

	public ExternalProcessEvent(ExternalProcessEvent.ExternalProcessEventType type, String feature, String what) {
	}

	public String getBatchTag() {
		return null;
	}

	public Object getModelTag() {
		return null;
	}

	public ExternalProcessEvent.ExternalProcessEventType getType() {
		return null;
	}

	public enum ExternalProcessEventType {
		a, b;
	}
}
