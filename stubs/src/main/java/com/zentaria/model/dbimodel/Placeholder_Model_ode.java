// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.ode(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_ode {
	public Placeholder_Model_ode() {
	}

	public Object create(String odeTag) {
		return null;
	}

	public boolean hasTag(String odeTag) {
		return false;
	}

	public String[] tags() {
		return new String[0];
	}
}
