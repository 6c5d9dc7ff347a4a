// Stand-in for the platform's com.zentaria.util.classes.CsPermission: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class CsPermission {
	public static final Object FILE_ACCESS = null;

	public CsPermission() {
	}

	public static void check(Object a0) {
	}
}
