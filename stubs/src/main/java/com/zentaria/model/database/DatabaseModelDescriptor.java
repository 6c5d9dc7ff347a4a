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

	public Object getDatabaseModelType() {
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

	public static class DatabaseModelType {
		public static final DatabaseModelDescriptor.DatabaseModelType DRAFT = null;

		public static final DatabaseModelDescriptor.DatabaseModelType NORMAL = null;

		public static final DatabaseModelDescriptor.DatabaseModelType RECOVERY = null;

		public DatabaseModelType() {
		}
	}
}
