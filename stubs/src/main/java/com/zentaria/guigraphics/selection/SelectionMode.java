// Stand-in for the platform's com.zentaria.guigraphics.selection.SelectionMode: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.selection;

public enum SelectionMode {
	ACTIVE, ADD, DEFAULT, DRAW, EDIT, ENTITY, EXTERNAL, FEATURE, GEOMETRY, INACTIVE, LOCKED, NEW, NEW_GEOMETRY, NONE, NON_PERSISTENT, NORMAL, PENDING, PERSISTENT, PRESELECT, PREVIEW, SELECT, SEQUENCE, SHOW, STANDARD;

	public static final Object BY_LEVEL = null;

	public static final Object OBJECT = null;

	public enum PickingMode {
		NONE, NORMAL, DEFAULT, LOCKED;
	}
}
