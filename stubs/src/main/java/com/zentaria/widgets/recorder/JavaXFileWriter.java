// Stand-in for the platform's com.zentaria.widgets.recorder.JavaXFileWriter: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class JavaXFileWriter extends XFileWriter {
	public JavaXFileWriter() {
	}

	public JavaXFileWriter(String xfileName) {
	}
}
