// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderSelectCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderSelectCommand {
	public RecorderSelectCommand() {
	}

	public RecorderSelectCommand(int type, Object array, Object confirmedIds, boolean recordSelected, boolean recordConfirmed, String axis) {
	}

	public RecorderSelectCommand(String[] tags, String[] confirmedTags, boolean recordSelected, boolean recordConfirmed, String axis) {
	}

	public static class DrawEntitySelectionData {
		public DrawEntitySelectionData() {
		}

		public DrawEntitySelectionData(String tag, int[] offset) {
		}
	}
}
