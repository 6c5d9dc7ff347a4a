/*
 * Checks that ProxyConnector, given a ProxyAuthenticator, can fetch a page through a loopback
 * proxy that requires a login. A file server on a free port serves page.txt, with a .headers file
 * beside it whose line the test later expects back as a Set-Cookie header. A proxy server on
 * another free port demands joe and secret, and the shared Preferences point the connection at
 * that proxy. With no credentials, the authenticator prompts through the given ViewManager on each
 * challenge until the request fails. After setCredentials, the same URL gives 200, the forwarded
 * header and the body.
 */
package com.zentaria.guimph.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.views.ProxyAuthenticationView;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.servers.LocalProxyServer;
import com.zentaria.servers.LocalUpdateServer;
import com.zentaria.util.exceptions.FlException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Proxy login: connections through a proxy on loopback that asks for a user name and password. */
class ProxyConnectorTest {

	@Test
	void proxyLoginTakesTheGivenCredentialsAndGivesUpAfterThreeTries(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("page.txt"), "through the proxy");
		Files.writeString(dir.resolve("page.txt.headers"), "Set-Cookie: session=1");
		// Port 0 lets the system pick any free port; the real ports are read back with
		// getLocalPort below.
		ServerSocket target = LocalUpdateServer.start(dir.toFile(), 0);
		ServerSocket proxy = LocalProxyServer.start(0, "joe", "secret");
		try {
			Preferences preferences = Preferences.getInstance();
			// The proxy address reaches the connection only through these preferences;
			// openConnection is given just the page URL and the authenticator.
			preferences.setPreference("help.proxy.configuration", "manual");
			preferences.setPreference("help.proxy.host", "127.0.0.1");
			preferences.setPreference("help.proxy.port", String.valueOf(proxy.getLocalPort()));
			URL page = new URL("http://127.0.0.1:" + target.getLocalPort() + "/page.txt");
			List<Object> dialogs = new ArrayList<>();
			// This ViewManager records each dialog instead of showing it, so the test can count
			// the prompts without any user.
			ProxyAuthenticator authenticator = ProxyAuthenticator.getInstance(new ViewManager() {
				@Override
				public void showDialogAsync(Object view) {
					dialogs.add(view);
				}
			});

			// Nothing typed into the login dialog: the proxy keeps refusing, and the fourth request for credentials fails.
			Throwable refused = assertThrows(RuntimeException.class, () -> ((HttpURLConnection) ProxyConnector.openConnection(page, authenticator)).getResponseCode());
			// The FlException can sit under other exceptions, so the cause chain is walked until
			// it is reached.
			while (!(refused instanceof FlException)) {
				refused = refused.getCause();
			}
			assertEquals("Invalid_proxy_server_authentication_data._Try_again", refused.getMessage());
			// Three dialogs means one prompt for each of the first three challenges; the fourth
			// challenge raised the error instead of prompting.
			assertEquals(3, dialogs.size());
			assertTrue(dialogs.get(0) instanceof ProxyAuthenticationView);

			// The same authenticator is reused, so the earlier refusals must not block this
			// connection, which is expected to answer 200.
			authenticator.setCredentials("joe", "secret".toCharArray());
			HttpURLConnection connection = (HttpURLConnection) ProxyConnector.openConnection(page, authenticator);
			assertEquals(200, connection.getResponseCode());
			// The proxy passes the headers as it gets them (the library updater reads Set-Cookie by that name).
			assertEquals(List.of("session=1"), connection.getHeaderFields().get("Set-Cookie"));
			try (InputStream in = connection.getInputStream()) {
				assertEquals("through the proxy", new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} finally {
			// Both servers are closed in finally so their ports are released even when an
			// assertion fails.
			proxy.close();
			target.close();
		}
	}
}
