// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderStringCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderStringCommand extends RecorderCommand {
	public RecorderStringCommand() {
	}

	/** The widget, the kind of recording and the value recorded. */
	private String widgetTag;

	private RecorderStringCommand.RecordingType type;

	private String value;

	public RecorderStringCommand(String dialogViewTag, String dialogTag, String widgetTag, String a3, RecorderStringCommand.RecordingType type, String string) {
		this.widgetTag = widgetTag;
		this.type = type;
		this.value = string;
	}

	public void setValue(String newValue) {
		value = newValue;
	}

	@Override
	public String toString() {
		return super.toString() + " " + type + " " + widgetTag + "=" + value;
	}

	public enum RecordingType {
		ACTION, ACTIVE_DESKTOP, CODE_EDITOR, CONFIRM, DESKTOP, RADIO_SELECT, SAVE_IMAGE, SET_VALUE, TEXT_AREA, TEXT_FIELD, TOOLBAR_ACTION, VALUE, E;
	}
}
