// Stand-in for the platform's com.zentaria.model.database.saveload.DatabaseSaveDelegate: where a database save writes (the model's archive in the database folder).
package com.zentaria.model.database.saveload;

import com.zentaria.model.database.DatabaseModelDescriptor;

public class DatabaseSaveDelegate {
	private DatabaseModelDescriptor descriptor;

	public DatabaseSaveDelegate() {
	}

	public DatabaseSaveDelegate(DatabaseModelDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public DatabaseModelDescriptor getDescriptor() {
		return descriptor;
	}
}
