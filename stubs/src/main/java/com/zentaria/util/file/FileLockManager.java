// Stand-in for the platform's com.zentaria.util.file.FileLockManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.file;

public class FileLockManager {
	public FileLockManager() {
	}

	public static void acquireLock(String fsPath) {
	}

	public static void addReadOnlyFile(String fsPath) {
	}

	public static FileLockManager.LockType getLockType(String path) {
		return null;
	}

	public static String getLockingTime(String fsPath) {
		return null;
	}

	public static String getLockingUser(String fsPath) {
		return null;
	}

	public static boolean isReadOnly(String path) {
		return false;
	}

	public static void releaseLock(String fsPath) {
	}

	public static void removeReadOnlyFile(String oldFile) {
	}

	public enum LockType {
		NONE, PROCESS, USER;
	}
}
