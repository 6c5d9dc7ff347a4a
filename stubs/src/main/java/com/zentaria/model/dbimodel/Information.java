// Stand-in for the platform's com.zentaria.model.dbimodel.Information: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Information {
	public Information() {
	}

	public String body() {
		return null;
	}

	public void body(String a0) {
	}

	public PrimitiveModelEntity getContainer() {
		return null;
	}

	public void tag(String a0) {
	}

	public String title() {
		return null;
	}

	public void title(String a0) {
	}
}
