// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderMenuRefreshCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderMenuRefreshCommand {
	public RecorderMenuRefreshCommand() {
	}

	public RecorderMenuRefreshCommand(String containerTag, String tag, String fullName, Object a3, String viewTag) {
	}

	public enum RecordingType {
		GRAPHICS;

		public static final Object CONTAINER = null;

		public static final Object DYNAMIC_MENU = null;

		public static final Object MENU = null;

		public static final Object TOOLBAR = null;

		public static final Object TREE = null;
	}
}
