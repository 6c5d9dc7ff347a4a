// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderStringCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderStringCommand extends RecorderCommand {
	public RecorderStringCommand() {
	}

	public RecorderStringCommand(String dialogViewTag, String dialogTag, String widgetTag, String a3, RecorderStringCommand.RecordingType type, String string) {
	}

	public void setValue(String newValue) {
	}

	public enum RecordingType {
		ACTION, ACTIVE_DESKTOP, CODE_EDITOR, CONFIRM, DESKTOP, RADIO_SELECT, SAVE_IMAGE, SET_VALUE, TEXT_AREA, TEXT_FIELD, TOOLBAR_ACTION, VALUE, E;
	}
}
