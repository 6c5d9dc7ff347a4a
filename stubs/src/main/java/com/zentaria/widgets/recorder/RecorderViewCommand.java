// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderViewCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderViewCommand extends RecorderFormEditorCommand {
	public RecorderViewCommand() {
	}

	public RecorderViewCommand(String viewName, Object a1, Object a2) {
		this.viewTag = viewName;
	}

	public static class RecordingType {
		public static final Object ACTIVATE = null;

		public RecordingType() {
		}
	}
}
