// Stand-in for the platform's com.zentaria.util.classes.ProxyUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.net.URL;
import java.net.URLConnection;

public class ProxyUtil {
	public ProxyUtil() {
	}

	/** A connection through the given HTTP proxy (MANUAL), the JVM's proxy settings (SYSTEM) or none. */
	public static URLConnection openConnection(URL urlToConnect, ProxyUtil.ProxyConfig proxyConfig, String proxyHost, int proxyPort) throws java.io.IOException {
		switch (proxyConfig) {
		case MANUAL:
			return urlToConnect.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress(proxyHost, proxyPort)));
		case SYSTEM:
			return urlToConnect.openConnection();
		default:
			return urlToConnect.openConnection(java.net.Proxy.NO_PROXY);
		}
	}

	public enum ProxyConfig {
		MANUAL, NONE, SYSTEM;
	}
}
