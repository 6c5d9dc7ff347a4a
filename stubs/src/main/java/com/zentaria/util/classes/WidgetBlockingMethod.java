// Stand-in for the platform's com.zentaria.util.classes.WidgetBlockingMethod: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public enum WidgetBlockingMethod {
	DEFAULT;
}
