package com.zentaria.guimph.util;

import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.ProxyUtil;
import com.zentaria.util.classes.ProxyUtil.ProxyConfig;

import java.io.IOException;
import java.net.Authenticator;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class ProxyConnector {

    /** Connects with <code>urlToConnect</code> without any credentials. <code>proxyAuthenticator</code> will be used in the case when authentication is required.
     * @param urlToConnect an <code>URL</code> to connect to
     * @param proxyAuthenticator an <code>Authenticator</code> which handles with proxy authentication if needed
	 * @throws IOException if I/O error occurs
     * @return an open <code>URLConnection</code> (may not be in connected state)
     */
	public static URLConnection openConnection(URL urlToConnect, Authenticator proxyAuthenticator) throws IOException {
		// Installs the authenticator JVM-wide through Authenticator.setDefault. It stays in effect
		// for every later connection in the process, not only this one.
		Authenticator.setDefault(proxyAuthenticator);
		return openConnection(urlToConnect);
	}
    
	/** Connects with <code>urlToConnect</code> using the proxy configuration stored in the preferences.
     * @param urlToConnect an <code>URL</code> to connect to
     * @return an open <code>URLConnection</code> (may not be in connected state)
     * @throws IOException if I/O error occurs
	 */
	public static URLConnection openConnection(URL urlToConnect) throws IOException {
		// Reads the proxy mode from "help.proxy.configuration". For MANUAL it also reads host and
		// port. Other modes pass a null host and port -1.
		Preferences preferences = Preferences.getInstance();
		
		String proxyConfiguration = preferences.getPreference("help.proxy.configuration");
		ProxyConfig proxyConfig;
		try {
			// Locale.ENGLISH keeps upper-casing independent of the default locale, so "manual"
			// always maps to MANUAL.
			proxyConfig = Enum.valueOf(ProxyConfig.class, proxyConfiguration.toUpperCase(Locale.ENGLISH));
		} catch (IllegalArgumentException e) {
			// An unknown mode surfaces as a RuntimeException, not an IOException, so callers that
			// catch only IOException will not see it.
			throw new RuntimeException("No configuration available for 'help.proxy.configuration' value " + proxyConfiguration + ".");
		}
		
		String proxyHost = null;
		int proxyPort = -1;
		
		if(proxyConfig == ProxyConfig.MANUAL) { // host and port are taken from the preferences
			proxyHost = preferences.getPreference("help.proxy.host");
			
			try {
				proxyPort = Integer.parseInt(preferences.getPreference("help.proxy.port"));
			} catch (NumberFormatException e) {
				try {
					proxyPort = urlToConnect.toURI().getPort();
				} catch (URISyntaxException e1) {
					proxyPort = 443;
				}
			}
		}
		
		return ProxyUtil.openConnection(urlToConnect, proxyConfig, proxyHost, proxyPort);
	}
}
