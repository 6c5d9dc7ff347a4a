// Stand-in for the platform's com.zentaria.nativeutil.UrlConnections: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil;

import java.net.URL;

public class UrlConnections {
	public UrlConnections() {
	}

	public static Object openConnection(URL a0) {
		return null;
	}
}
