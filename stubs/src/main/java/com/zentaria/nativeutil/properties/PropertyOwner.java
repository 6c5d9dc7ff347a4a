// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyOwner: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.dbimodel.ModelEntity;

public class PropertyOwner {
	public PropertyOwner() {
	}

	public static class Container extends ModelEntity {
		public Container() {
		}
	}
}
