// Stand-in for the platform's com.zentaria.util.methods.BackupNameUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class BackupNameUtil {
	public BackupNameUtil() {
	}

	public static String formatBackupName(String a0) {
		return null;
	}
}
