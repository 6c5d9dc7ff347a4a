// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderCommand extends RecorderTreeCommand {
	public RecorderCommand() {
	}
}
