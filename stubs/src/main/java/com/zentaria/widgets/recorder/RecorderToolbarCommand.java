// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderToolbarCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

import com.zentaria.widgets.changes.IToolbarChangeHandler;

public class RecorderToolbarCommand {
	public RecorderToolbarCommand() {
	}

	public RecorderToolbarCommand(String a0, String a1, String a2, IToolbarChangeHandler handler) {
	}
}
