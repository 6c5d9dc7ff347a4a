// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderDialogCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderDialogCommand {
	public RecorderDialogCommand() {
	}

	public RecorderDialogCommand(String containerTag, String viewTag) {
	}
}
