// Stand-in for the platform's com.zentaria.model.database.saveload.DatabaseSaveDelegate: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.database.saveload;

public class DatabaseSaveDelegate {
	public DatabaseSaveDelegate() {
	}
}
