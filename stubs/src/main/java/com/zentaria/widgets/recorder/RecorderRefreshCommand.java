// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderRefreshCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderRefreshCommand {
	public RecorderRefreshCommand() {
	}

	public RecorderRefreshCommand(Object parentTag, Object parentTagPath, String string, String a3) {
	}

	public void markRefresh() {
	}
}
