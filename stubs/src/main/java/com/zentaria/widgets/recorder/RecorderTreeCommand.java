// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderTreeCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderTreeCommand {
	public RecorderTreeCommand() {
	}

	public RecorderTreeCommand(String a0, Object a1, String nodeTag, Object a3, Object a4) {
	}

	public RecorderTreeCommand(String dialogViewTag, String panelTag, String tag, Object a3, Object a4, String[] a5) {
	}

	public String[] getPaths() {
		return new String[0];
	}

	public Object getRecordingType() {
		return null;
	}

	public void setPaths(String[] paths) {
	}

	public static class RecordingType {
		public static final Object COLLAPSE = null;

		public static final Object DELETE = null;

		public static final Object EXPAND = null;

		public static final Object SELECT = null;

		public static final Object SELECT_NODES = null;

		public RecordingType() {
		}
	}
}
