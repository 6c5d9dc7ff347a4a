// Stand-in for the platform's com.zentaria.model.internal.PropFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class PropFeature extends com.zentaria.model.dbimodel.PropFeature {
	public PropFeature() {
	}

	public Object selection(Object propertyName) {
		return null;
	}

	public String tag() {
		return null;
	}
}
