// Stand-in for the platform's com.zentaria.model.dbimodel.Field: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Field {
	public Field() {
	}

	public Object field() {
		return null;
	}

	public Object getType() {
		return null;
	}

	public void setType(Object type) {
	}

	public Object tag() {
		return null;
	}
}
