// Stand-in for the platform's com.zentaria.model.dbimodel.MESH_TYPES: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public enum MESH_TYPES {
	IMPORTED;
}
