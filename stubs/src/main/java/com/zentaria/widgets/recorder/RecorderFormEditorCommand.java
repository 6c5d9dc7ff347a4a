// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderFormEditorCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

import java.io.Serializable;

public class RecorderFormEditorCommand {
	public RecorderFormEditorCommand() {
	}

	/** The view the command acts in. */
	protected String viewTag;

	public RecorderFormEditorCommand(String viewTag, String targetViewTag, Object a2, Serializable indices) {
		this.viewTag = viewTag;
	}

	public RecorderFormEditorCommand(String viewTag, String a1, Object a2, String value, boolean a4, boolean a5) {
		this.viewTag = viewTag;
	}

	public String getViewTag() {
		return viewTag;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + viewTag;
	}

	public static class RecordingType {
		public static final Object CLEAR_SELECTION = null;

		public static final Object GRID_HEIGHT = null;

		public static final Object GRID_WIDTH = null;

		public static final Object SELECT_CELLS = null;

		public static final Object SELECT_ENTITY = null;

		public RecordingType() {
		}
	}
}
