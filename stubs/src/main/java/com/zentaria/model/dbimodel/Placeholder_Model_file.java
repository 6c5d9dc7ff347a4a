// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.file(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_file {
	public Placeholder_Model_file() {
	}

	public String resource() {
		return null;
	}
}
