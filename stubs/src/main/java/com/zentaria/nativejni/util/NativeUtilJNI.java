// Stand-in for the platform's com.zentaria.nativejni.util.NativeUtilJNI: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativejni.util;

public class NativeUtilJNI {
	public NativeUtilJNI() {
	}

	public static boolean hasMultiByteRepr(String systemTempDir) {
		return false;
	}
}
