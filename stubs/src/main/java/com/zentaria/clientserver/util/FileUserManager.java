// Stand-in for the platform's com.zentaria.clientserver.util.FileUserManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.clientserver.util;

public class FileUserManager {
	public FileUserManager() {
	}
}
