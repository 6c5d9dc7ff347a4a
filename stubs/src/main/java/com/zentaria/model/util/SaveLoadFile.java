// Stand-in for the platform's com.zentaria.model.util.SaveLoadFile: the file a model is saved to or loaded from, with the password given for it.
package com.zentaria.model.util;

import java.io.File;

public class SaveLoadFile {
	private File file;

	/** The encrypted password and its type given for opening the file; empty when none was given. */
	private String[] protectionInfo = new String[0];

	public SaveLoadFile() {
	}

	public SaveLoadFile(Object filePath) {
		this.file = filePath instanceof File ? (File) filePath : new File(String.valueOf(filePath));
	}

	public String getAbsolutePath() {
		return file.getAbsolutePath();
	}

	public File getFile() {
		return file;
	}

	public String[] getProtectionInfo() {
		return protectionInfo;
	}

	public void setProtectionInfo(String[] protectionInfo) {
		this.protectionInfo = protectionInfo == null ? new String[0] : protectionInfo;
	}

	@Override
	public String toString() {
		return file.getPath();
	}
}
