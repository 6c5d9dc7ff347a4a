// Stand-in for the platform's com.zentaria.model.database.DatabaseModelDescriptor: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.database;

public class DatabaseModelDescriptor {
	public DatabaseModelDescriptor() {
	}

	public static DatabaseModelDescriptor fromDbUri(Object parse) {
		return null;
	}

	public DatabaseDescriptor getDatabaseDescriptor() {
		return null;
	}

	public DatabaseModelDescriptor.DatabaseModelType getDatabaseModelType() {
		return null;
	}

	public Object getDbModelKey() {
		return null;
	}

	public String getModelVersionTitle() {
		return null;
	}

	public Object toDbUri() {
		return null;
	}

	public enum DatabaseModelType {
		DRAFT, NORMAL, RECOVERY;
	}
}
