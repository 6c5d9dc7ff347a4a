// Stand-in for the platform's com.zentaria.clientserver.util.ClientManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.clientserver.util;

public class ClientManager {
	public ClientManager() {
	}

	public char[] getPassword() {
		return new char[0];
	}

	public IUserManager getUserManager() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public void setRememberPassword(boolean rememberPassword) {
	}
}
