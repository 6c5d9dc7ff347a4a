// Stand-in for the platform's action side effect of a property: a button with a name beside the property's field (what it runs is given by the property's annotations).
package com.zentaria.nativeutil.properties;

public class NamedActionSideEffect implements PropSideEffect, ActionSideEffect {
	private final String name;

	public NamedActionSideEffect(String name) {
		this.name = name;
	}

	public String getActionName(PropertyBinding binding) {
		return name;
	}

	public void activate(Property prop) {
	}

	public void readValues() {
	}
}
