// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderCommand extends RecorderTreeCommand {
	public RecorderCommand() {
	}

	/** The command as an X-file line shows it: its kind (and the values it holds). */
	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
