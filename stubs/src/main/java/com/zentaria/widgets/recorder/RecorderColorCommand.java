// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderColorCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

import com.zentaria.util.methods.CsColor;

public class RecorderColorCommand {
	public RecorderColorCommand() {
	}

	public RecorderColorCommand(String containerTag, String tag, String contextFlag, Object a3, Object a4, CsColor color) {
	}

	public static class RecordingType {
		public static final Object COLOR = null;

		public RecordingType() {
		}
	}
}
