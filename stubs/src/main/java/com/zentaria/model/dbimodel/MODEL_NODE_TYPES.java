// Stand-in for the platform's com.zentaria.model.dbimodel.MODEL_NODE_TYPES: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.util.classes.FlFileTypes;

public enum MODEL_NODE_TYPES {
	DESIGN, EXTRA_DIMENSION, MESH_PART, STANDARD;

	public String getDescr() {
		return name();
	}

	public FlFileTypes.Type[] getSaveFileTypes() {
		return new FlFileTypes.Type[0];
	}
}
