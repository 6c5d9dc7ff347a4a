// Stand-in for the platform's com.zentaria.widgets.recorder.XFileCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class XFileCommand {
	public XFileCommand() {
	}

	/** The command's replay text. */
	private String command;

	public XFileCommand(String command) {
		this.command = command;
	}

	public String getCommand() {
		return command;
	}
}
