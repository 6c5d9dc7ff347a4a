// Stand-in for the platform's com.zentaria.nativejni.util.NativeUtilJNI: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativejni.util;

public class NativeUtilJNI {
	public NativeUtilJNI() {
	}

	/** Whether the native side can represent the path: any path the platform's charset can encode. */
	public static boolean hasMultiByteRepr(String systemTempDir) {
		return systemTempDir != null && java.nio.charset.Charset.defaultCharset().newEncoder().canEncode(systemTempDir);
	}
}
