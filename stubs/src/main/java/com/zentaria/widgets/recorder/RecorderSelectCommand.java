// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderSelectCommand: a graphics selection as recorded for replay (what it selects).
package com.zentaria.widgets.recorder;

public class RecorderSelectCommand {
	/** What the command selects when replayed: entities of a dimension (numbered from 1), or objects by tag; and in which axis. */
	private String what = "";

	private String axis;

	public RecorderSelectCommand() {
	}

	public RecorderSelectCommand(int type, Object array, Object confirmedIds, boolean recordSelected, boolean recordConfirmed, String axis) {
		this.what = "dimension " + type + " " + describe(array) + (confirmedIds != null ? ", confirmed " + describe(confirmedIds) : "");
		this.axis = axis;
	}

	public RecorderSelectCommand(String[] tags, String[] confirmedTags, boolean recordSelected, boolean recordConfirmed, String axis) {
		this.what = "objects " + describe(tags) + (confirmedTags != null ? ", confirmed " + describe(confirmedTags) : "");
		this.axis = axis;
	}

	private static String describe(Object values) {
		if (values instanceof int[]) {
			return java.util.Arrays.toString((int[]) values);
		}
		return values instanceof Object[] ? java.util.Arrays.deepToString((Object[]) values) : String.valueOf(values);
	}

	@Override
	public String toString() {
		return "select " + what + (axis != null ? " in " + axis : "");
	}

	public static class DrawEntitySelectionData {
		private String tag;

		private int[] entities;

		public DrawEntitySelectionData() {
		}

		public DrawEntitySelectionData(String tag, int[] offset) {
			this.tag = tag;
			this.entities = offset;
		}

		@Override
		public String toString() {
			return tag + " " + java.util.Arrays.toString(entities);
		}
	}
}
