// Stand-in for the platform's com.zentaria.model.util.SaveLoadFile: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public class SaveLoadFile {
	public SaveLoadFile() {
	}

	public SaveLoadFile(Object filePath) {
	}

	public String getAbsolutePath() {
		return null;
	}
}
