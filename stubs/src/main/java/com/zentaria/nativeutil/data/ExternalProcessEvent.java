// Stand-in for the platform's com.zentaria.nativeutil.data.ExternalProcessEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class ExternalProcessEvent {
	public ExternalProcessEvent() {
	}

	/** The event's type, its batch job's tag and its model's tag. */
	private ExternalProcessEventType type;

	private String batchTag;

	private String modelTag;

	public ExternalProcessEvent(ExternalProcessEvent.ExternalProcessEventType type, String feature, String what) {
		this.type = type;
		this.batchTag = feature;
		this.modelTag = what;
	}

	public String getBatchTag() {
		return batchTag;
	}

	public Object getModelTag() {
		return modelTag;
	}

	public ExternalProcessEvent.ExternalProcessEventType getType() {
		return type;
	}

	public enum ExternalProcessEventType {
		a, b;
	}
}
