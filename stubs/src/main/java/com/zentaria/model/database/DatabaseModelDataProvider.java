// Stand-in for the platform's com.zentaria.model.database.DatabaseModelDataProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.database;

public class DatabaseModelDataProvider {
	public DatabaseModelDataProvider() {
	}

	public DatabaseModelDescriptor getDatabaseModelDescriptor() {
		return null;
	}
}
