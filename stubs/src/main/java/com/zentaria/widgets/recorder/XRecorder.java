// Stand-in for the platform's com.zentaria.widgets.recorder.XRecorder: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class XRecorder {
	public XRecorder() {
	}

	private static XRecorder instance;

	public static XRecorder getInstance() {
		if (instance == null) {
			instance = new XRecorder();
		}
		return instance;
	}

	public boolean isRecording() {
		return false;
	}

	public void record(XFileCommand command) {
	}
}
