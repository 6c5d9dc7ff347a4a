// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.group(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_group {
	public Placeholder_Model_group() {
	}

	public Group create(Object uniquetag, String a1) {
		return null;
	}

	public Object uniquetag(String a0) {
		return null;
	}
}
