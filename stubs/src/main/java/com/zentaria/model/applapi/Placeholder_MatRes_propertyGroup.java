// Placeholder for the unknown type of com.zentaria.model.applapi.MaterialDB.MatRes.propertyGroup: replace it with the real type.
package com.zentaria.model.applapi;

public class Placeholder_MatRes_propertyGroup {
	public Placeholder_MatRes_propertyGroup() {
	}

	public Object descr() {
		return null;
	}
}
