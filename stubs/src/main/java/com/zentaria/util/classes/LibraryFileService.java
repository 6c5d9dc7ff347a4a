// Stand-in for the platform's com.zentaria.util.classes.LibraryFileService: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import com.zentaria.util.interfaces.FileTypes;

public class LibraryFileService {
	public static final Object APP_DOCS = null;

	public static final String DEFAULT = "DEFAULT";

	public static final String LOCATION = "LOCATION";

	public LibraryFileService() {
	}

	/** The file service's progress and file-information part. */
	private static final Placeholder_LibraryFileService_g service = new Placeholder_LibraryFileService_g();

	public static Placeholder_LibraryFileService_g g() {
		return service;
	}

	public String getFileName(String fileName, Object a1) {
		return new java.io.File(fileName).getName();
	}

	public static FileTypes getFileTypes() {
		return null;
	}

	/** The file service: this machine's file system. */
	private static final FileTypes instance = new FileTypes();

	public static FileTypes getInstance() {
		return instance;
	}

	public static class FileInfo {
		public boolean exists;

		public String fileName;

		public long g;

		public long l;

		public Long lastModified;

		public String path;

		public FileInfo() {
		}
	}
}
