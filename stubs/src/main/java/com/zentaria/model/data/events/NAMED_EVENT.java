// Stand-in for the platform's com.zentaria.model.data.events.NAMED_EVENT: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.data.events;

public enum NAMED_EVENT {
	RETAG;

	public static final Object ACTIVE = null;

	public static final Object ADDCHILD_INITIALIZED = null;

	public static final Object ADDWARNING = null;

	public static final Object DIRTYCOLORSORMATERIALS = null;

	public static final Object DIRTYSYMBOLS = null;

	public static final Object MULTIPHYSICS_EVENT_TRIGGERED = null;

	public static final Object NODEGROUP_CHANGED = null;

	public static final Object PROPERTY_VALID_STATE = null;

	public static final Object REDRAW_REQUESTED = null;

	public static final Object REFRESH_GEOM_UNIT_CONVERTER = null;

	public static final Object RENAME = null;

	public static final Object TOUCHED = null;

	public static final Object UPDATE_SKETCH_BLOCKED_STATUS = null;
}
