// Stand-in for the platform's com.zentaria.widgets.recorder.XFileCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class XFileCommand {
	public XFileCommand() {
	}

	public XFileCommand(String command) {
	}

	public String getCommand() {
		return null;
	}
}
