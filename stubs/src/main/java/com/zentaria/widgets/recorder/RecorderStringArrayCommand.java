// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderStringArrayCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderStringArrayCommand extends RecorderCommand {
	public RecorderStringArrayCommand() {
	}

	/** The widget and the values (node paths) recorded. */
	private String widgetTag;

	private String[] values;

	public RecorderStringArrayCommand(String a0, Object a1, String a2, Object a3, Object c, Object nodePaths, String[] entityTexts) {
		this.widgetTag = a2;
		this.values = (String[]) nodePaths;
	}

	@Override
	public String toString() {
		return super.toString() + " " + widgetTag + "=" + String.join(",", values);
	}

	public static class RecordingType {
		public static final Object SELECT = null;

		public static Object c;

		public RecordingType() {
		}
	}
}
