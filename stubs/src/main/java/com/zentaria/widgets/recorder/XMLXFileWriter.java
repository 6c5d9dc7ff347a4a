// Stand-in for the platform's com.zentaria.widgets.recorder.XMLXFileWriter: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class XMLXFileWriter extends XFileWriter {
	public XMLXFileWriter() {
	}

	public XMLXFileWriter(String filePath, boolean includeSettings) {
	}

	public XMLXFileWriter(String xfileName, boolean saveTest, boolean showAllActions, boolean showSliderError) {
	}

	public static void normalize(String xfileName) {
	}
}
