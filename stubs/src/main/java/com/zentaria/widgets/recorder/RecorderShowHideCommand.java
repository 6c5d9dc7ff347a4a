// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderShowHideCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderShowHideCommand {
	public RecorderShowHideCommand() {
	}

	public RecorderShowHideCommand(int dimension, Object hideEntities, boolean a2, Object a3) {
	}

	public RecorderShowHideCommand(String[] sel, boolean a1, Object a2) {
	}
}
