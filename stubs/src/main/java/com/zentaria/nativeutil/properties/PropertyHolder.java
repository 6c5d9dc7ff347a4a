// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyHolder: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.util.interfaces.IStringProperties;

public class PropertyHolder {
	public PropertyHolder() {
	}

	public static class Container extends IStringProperties {
		public Container() {
		}
	}
}
