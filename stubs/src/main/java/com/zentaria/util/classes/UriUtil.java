// Stand-in for the platform's com.zentaria.util.classes.UriUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class UriUtil {
	public UriUtil() {
	}

	public static Object parse(String dbUri) {
		return java.net.URI.create(dbUri);
	}
}
