// Stand-in for the platform's com.zentaria.clientserver.util.IUserManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.clientserver.util;

public class IUserManager extends FileUserManager {
	public IUserManager() {
	}

	public void addUser(String username, char[] cpass) {
	}

	public void clear() {
	}
}
