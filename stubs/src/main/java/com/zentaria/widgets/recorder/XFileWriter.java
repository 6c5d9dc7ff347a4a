// Stand-in for the platform's com.zentaria.widgets.recorder.XFileWriter: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class XFileWriter {
	public XFileWriter() {
	}
}
