/*
 * Enumerates the 2D and 3D action sets with a prefixed id and a label.
 */
package com.zentaria.guimph.actions;

public enum Action3dxCategory {

	Category2d("action_set_2d", "Actions_2d"),
	Category3d("action_set_3d", "Actions_3d");

	private static final String PREFIX = "zentaria";
	private final String id;
	private final String label;

	private Action3dxCategory(String idSuffix, String label) {
		// No separator is inserted here, so Category2d gets the id "zentariaaction_set_2d".
		this.id = PREFIX + idSuffix;
		this.label = label;
	}

	public String getId() {
		return this.id;
	}

	public String getLabel() {
		return this.label;
	}

}
