// Stand-in for the platform's com.zentaria.nativeutil.NativeContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil;

public class NativeContext {
	public NativeContext() {
	}

	private static final NativeEventSource eventSource = new NativeEventSource();

	/** The native side's events (the batch engine stand-in's external process events). */
	public static NativeEventSource getEventSource() {
		return eventSource;
	}

	public static void setWindowLocker(NativeContext graphicsWindowLocker) {
	}
}
