// Stand-in for the platform's com.zentaria.clientserver.util.ClientServerUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.clientserver.util;

public class ClientServerUtil {
	public ClientServerUtil() {
	}

	public static ClientManager getClientManager() {
		return null;
	}
}
