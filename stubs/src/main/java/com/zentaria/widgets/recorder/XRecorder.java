// Stand-in for the platform's com.zentaria.widgets.recorder.XRecorder: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class XRecorder {
	public XRecorder() {
	}

	public static XRecorder getInstance() {
		return null;
	}

	public boolean isRecording() {
		return false;
	}

	public void record(XFileCommand command) {
	}
}
