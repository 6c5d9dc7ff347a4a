// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderListCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderListCommand {
	public RecorderListCommand() {
	}

	public RecorderListCommand(String viewTag, String settingsTag, String tableTag, Object a3, Object a4, String[] a5, Object a6) {
	}

	public static class RecordingType {
		public static final Object SELECT = null;

		public RecordingType() {
		}
	}
}
