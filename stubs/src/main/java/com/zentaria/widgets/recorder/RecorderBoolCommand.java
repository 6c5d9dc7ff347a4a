// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderBoolCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderBoolCommand extends RecorderCommand {
	public RecorderBoolCommand() {
	}

	/** The widget and the state recorded. */
	private String widgetTag;

	private boolean selected;

	public RecorderBoolCommand(String a0, String a1, String groupTag, String a3, Object n, boolean selected) {
		this.widgetTag = groupTag;
		this.selected = selected;
	}

	@Override
	public String toString() {
		return super.toString() + " " + widgetTag + "=" + selected;
	}

	public static class RecordingType {
		public static final Object ACTION = null;

		public static final Object SELECTED = null;

		public static final Object VALUE = null;

		public static Object n;

		public RecordingType() {
		}
	}
}
