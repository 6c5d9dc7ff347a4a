// Stand-in for the platform's com.zentaria.model.history.MethodCall: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.history;

public class MethodCall {
	public MethodCall() {
	}

	public MethodCall(Object dst, String a1, Object[] a2) {
	}
}
