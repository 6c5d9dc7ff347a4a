// Stand-in for the platform's com.zentaria.nativeutil.properties.PropContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.dbimodel.ModelEntity;

public class PropContainer {
	public PropContainer() {
	}

	public static class IUniqueModelEntity extends ModelEntity {
		public IUniqueModelEntity() {
		}
	}
}
