// Stand-in for the platform's com.zentaria.model.dbimodel.MESH_TYPES: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.properties.Property;

public class MESH_TYPES {
	public static final Property.PropertyType IMPORTED = null;

	public MESH_TYPES() {
	}
}
