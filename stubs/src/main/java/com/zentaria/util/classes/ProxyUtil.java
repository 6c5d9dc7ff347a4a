// Stand-in for the platform's com.zentaria.util.classes.ProxyUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.net.URL;
import java.net.URLConnection;

public class ProxyUtil {
	public ProxyUtil() {
	}

	public static URLConnection openConnection(URL urlToConnect, ProxyUtil.ProxyConfig proxyConfig, String proxyHost, int proxyPort) {
		return null;
	}

	public enum ProxyConfig {
		MANUAL;
	}
}
