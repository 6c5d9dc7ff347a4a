// Stand-in for the platform's com.zentaria.util.classes.TargetGuiType: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class TargetGuiType {
	public static final Object ALL = null;

	public static final Object DESKTOP = null;

	public static final Object RIBBON = null;

	public static final Object WEB = null;

	public static int a;

	public static Object b;

	public TargetGuiType() {
	}
}
