// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.file(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_fileList {
	public Placeholder_Model_fileList() {
	}

	public FileResource get(String tag) {
		return null;
	}

	public void remove(String tag) {
	}
}
