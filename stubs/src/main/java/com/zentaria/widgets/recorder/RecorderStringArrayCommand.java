// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderStringArrayCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderStringArrayCommand {
	public RecorderStringArrayCommand() {
	}

	public RecorderStringArrayCommand(String a0, Object a1, String a2, Object a3, Object c, Object nodePaths, String[] entityTexts) {
	}

	public static class RecordingType {
		public static final Object SELECT = null;

		public static Object c;

		public RecordingType() {
		}
	}
}
