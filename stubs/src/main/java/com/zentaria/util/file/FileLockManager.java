// Stand-in for the platform's com.zentaria.util.file.FileLockManager: lock files ("<model file>.lock": user, time, process) beside model files on this machine.
package com.zentaria.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileLockManager {
	/** The files this process holds the lock of, and those opened read-only. */
	private static final Set<String> held = new HashSet<>();

	private static final Set<String> readOnly = new HashSet<>();

	public FileLockManager() {
	}

	public static void acquireLock(String fsPath) {
		if (fsPath == null || held.contains(fsPath)) {
			return;
		}
		try {
			Files.write(lockFile(fsPath).toPath(), List.of(System.getProperty("user.name"), new java.util.Date().toString(),
					String.valueOf(ProcessHandle.current().pid())), StandardCharsets.UTF_8);
			lockFile(fsPath).deleteOnExit();
			held.add(fsPath);
		} catch (IOException e) {
			// A folder that cannot take the lock file leaves the model unlocked.
		}
	}

	public static void addReadOnlyFile(String fsPath) {
		readOnly.add(fsPath);
	}

	/** NONE when there is no lock or this process holds it; PROCESS for a running process here; USER otherwise. */
	public static FileLockManager.LockType getLockType(String path) {
		if (path == null || held.contains(path) || !lockFile(path).isFile()) {
			return LockType.NONE;
		}
		List<String> lock = read(path);
		if (lock.size() > 2 && lock.get(0).equals(System.getProperty("user.name"))) {
			try {
				if (ProcessHandle.of(Long.parseLong(lock.get(2))).isPresent()) {
					return LockType.PROCESS;
				}
			} catch (NumberFormatException e) {
				// An unreadable process id counts as another user's lock.
			}
		}
		return LockType.USER;
	}

	public static String getLockingTime(String fsPath) {
		List<String> lock = read(fsPath);
		return lock.size() > 1 ? lock.get(1) : "";
	}

	public static String getLockingUser(String fsPath) {
		List<String> lock = read(fsPath);
		return lock.size() > 0 ? lock.get(0) : "";
	}

	public static boolean isReadOnly(String path) {
		return readOnly.contains(path);
	}

	/** Removes the lock file (another's too: resetting a lock). */
	public static void releaseLock(String fsPath) {
		if (fsPath != null) {
			held.remove(fsPath);
			lockFile(fsPath).delete();
		}
	}

	public static void removeReadOnlyFile(String oldFile) {
		readOnly.remove(oldFile);
	}

	private static File lockFile(String path) {
		return new File(path + ".lock");
	}

	private static List<String> read(String path) {
		try {
			return Files.readAllLines(lockFile(path).toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return List.of();
		}
	}

	public enum LockType {
		NONE, PROCESS, USER;
	}
}
