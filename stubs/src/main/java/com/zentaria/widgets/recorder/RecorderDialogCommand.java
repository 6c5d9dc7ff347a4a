// Stand-in for the platform's com.zentaria.widgets.recorder.RecorderDialogCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class RecorderDialogCommand extends RecorderCommand {
	public RecorderDialogCommand() {
	}

	/** The view (dialog) made active. */
	private String viewTag;

	public RecorderDialogCommand(String containerTag, String viewTag) {
		this.viewTag = viewTag;
	}

	@Override
	public String toString() {
		return viewTag == null ? super.toString() : super.toString() + " " + viewTag;
	}
}
