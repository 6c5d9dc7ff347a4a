// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.field(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_field {
	public Placeholder_Model_field() {
	}

	public void clear() {
	}

	public String[] tags() {
		return null;
	}
}
