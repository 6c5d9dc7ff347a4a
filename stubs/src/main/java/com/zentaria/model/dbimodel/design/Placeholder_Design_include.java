// Placeholder for the unknown type of com.zentaria.model.dbimodel.design.Design.include(): replace it with the real type.
package com.zentaria.model.dbimodel.design;

import java.util.List;

public class Placeholder_Design_include {
	public Placeholder_Design_include() {
	}

	public List<Object> getActiveList() {
		return new java.util.ArrayList<>();
	}
}
