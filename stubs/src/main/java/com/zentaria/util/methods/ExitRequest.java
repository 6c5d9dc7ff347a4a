// Stand-in for the platform's com.zentaria.util.methods.ExitRequest: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class ExitRequest {
	public ExitRequest() {
	}

	public static boolean isPending() {
		return false;
	}

	public static void setPending(boolean a0) {
	}
}
