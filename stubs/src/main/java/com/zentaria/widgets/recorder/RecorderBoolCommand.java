// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderBoolCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderBoolCommand {
	public RecorderBoolCommand() {
	}

	public RecorderBoolCommand(String a0, String a1, String groupTag, String a3, Object n, boolean selected) {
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
