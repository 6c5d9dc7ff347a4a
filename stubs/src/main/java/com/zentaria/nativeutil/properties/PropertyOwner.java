// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyOwner: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropertyOwner {
	public PropertyOwner() {
	}

	public interface Container {
	}
}
