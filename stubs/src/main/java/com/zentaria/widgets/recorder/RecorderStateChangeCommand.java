// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderStateChangeCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderStateChangeCommand extends RecorderCommand {
	public RecorderStateChangeCommand() {
	}

	/** The text recorded (a comment, an image file name) and its arguments. */
	private String text;

	private String args;

	public RecorderStateChangeCommand(String viewTag, String settingsTag, String filename, String args, Object a4) {
		this.text = filename;
		this.args = args;
	}

	@Override
	public String toString() {
		return super.toString() + (text == null ? "" : " " + text) + (args == null ? "" : " " + args);
	}

	public static class RecordingType {
		public static final Object CLICK = null;

		public static final Object COMMENT = null;

		public static final Object DEFAULT = null;

		public static final Object DESKTOP_IMAGE = null;

		public static final Object DESKTOP_LAYOUT = null;

		public static final Object FEATURE_VIEW_IMAGE = null;

		public RecordingType() {
		}
	}
}
