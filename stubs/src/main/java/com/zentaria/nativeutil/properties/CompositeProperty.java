// Stand-in for the platform's com.zentaria.nativeutil.properties.CompositeProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class CompositeProperty extends Property {
	public CompositeProperty() {
	}

	public DescribedProperty getGroupProperty() {
		return null;
	}
}
