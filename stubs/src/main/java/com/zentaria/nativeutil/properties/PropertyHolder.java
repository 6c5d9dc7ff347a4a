// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyHolder: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropertyHolder {
	public PropertyHolder() {
	}

	public interface Container extends PropContainer.IUniqueModelEntity, PropertyOwner.Container {
	}
}
