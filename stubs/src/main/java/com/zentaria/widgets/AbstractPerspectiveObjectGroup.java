// Stand-in for the platform's com.zentaria.widgets.AbstractPerspectiveObjectGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public enum AbstractPerspectiveObjectGroup {
	GUI;

	public Object DESKTOP;
}
