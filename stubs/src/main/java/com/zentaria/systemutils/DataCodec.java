// Stand-in for the platform's com.zentaria.systemutils.DataCodec: members that the GUI calls, with plain default behaviour.
package com.zentaria.systemutils;

import java.util.Map;

public class DataCodec {
	public DataCodec() {
	}

	public static Map<String, Object> decode(String message) {
		return new java.util.HashMap<>();
	}

	public static String encode(Object info) {
		return null;
	}
}
