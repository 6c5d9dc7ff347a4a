// Stand-in for the platform's com.zentaria.nativeutil.NativeContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil;

public class NativeContext {
	public NativeContext() {
	}

	public static NativeEventSource getEventSource() {
		return null;
	}

	public static void setWindowLocker(NativeContext graphicsWindowLocker) {
	}
}
