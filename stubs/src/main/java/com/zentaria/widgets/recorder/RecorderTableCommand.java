// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderTableCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderTableCommand {
	public RecorderTableCommand() {
	}

	public RecorderTableCommand(String a0, String a1, String a2, int a3, int a4, Object name) {
	}

	public RecorderTableCommand(String settingsViewTag, String a1, String a2, Object a3, int[] a4) {
	}

	public RecorderTableCommand(String containerTag, String viewTag, String tableName, Object a3, int recordingType, int column) {
	}

	public static class RecordingType {
		public static final int DELETE_COLUMN = 1;

		public RecordingType() {
		}
	}
}
