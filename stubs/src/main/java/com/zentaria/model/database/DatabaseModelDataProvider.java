// Stand-in for the platform's com.zentaria.model.database.DatabaseModelDataProvider: the facts of a database model for its loader and saver (its descriptor).
package com.zentaria.model.database;

public class DatabaseModelDataProvider {
	private DatabaseModelDescriptor descriptor;

	public DatabaseModelDataProvider() {
	}

	public DatabaseModelDataProvider(DatabaseModelDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public DatabaseModelDescriptor getDatabaseModelDescriptor() {
		return descriptor;
	}
}
