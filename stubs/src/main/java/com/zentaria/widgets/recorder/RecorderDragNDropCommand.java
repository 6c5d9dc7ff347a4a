// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderDragNDropCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderDragNDropCommand {
	public RecorderDragNDropCommand() {
	}

	public RecorderDragNDropCommand(Object a0, String entityTag, String[] tags, boolean ctrlUsed) {
	}

	public static class Type {
		public static final Object DROP_ON = null;

		public static final Object INSERT_AFTER = null;

		public static final Object INSERT_FIRST = null;

		public Type() {
		}
	}
}
