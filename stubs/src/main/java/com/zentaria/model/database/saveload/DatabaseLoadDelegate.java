// Stand-in for the platform's com.zentaria.model.database.saveload.DatabaseLoadDelegate: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.database.saveload;

import java.io.InputStream;

public class DatabaseLoadDelegate {
	public DatabaseLoadDelegate() {
	}

	public InputStream getArchiveEntryInputStream(String[] a0, boolean a1) {
		return null;
	}
}
