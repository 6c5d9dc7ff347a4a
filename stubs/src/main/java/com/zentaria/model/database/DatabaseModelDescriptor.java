// Stand-in for the platform's com.zentaria.model.database.DatabaseModelDescriptor: a model in a model database (database, model key, title), addressed by the URI mphdb://<database key>/<model key>.
package com.zentaria.model.database;

import java.net.URI;

public class DatabaseModelDescriptor {
	private DatabaseDescriptor database;

	private String modelKey;

	private String title;

	public DatabaseModelDescriptor() {
	}

	public DatabaseModelDescriptor(DatabaseDescriptor database, String modelKey, String title) {
		this.database = database;
		this.modelKey = modelKey;
		this.title = title;
	}

	/** The model of the URI (mphdb://<database key>/<model key>); its title as stored when it is in the database set here; null for another URI. */
	public static DatabaseModelDescriptor fromDbUri(Object parse) {
		if (!(parse instanceof URI) || !"mphdb".equals(((URI) parse).getScheme())) {
			return null;
		}
		URI uri = (URI) parse;
		String key = uri.getPath().substring(1);
		DatabaseDescriptor db = FolderModelDatabase.database();
		if (db == null || !db.getDbSourceKey().toString().equals(uri.getHost())) {
			return new DatabaseModelDescriptor(new DatabaseDescriptor(java.util.UUID.fromString(uri.getHost()), uri.getHost()), key, key);
		}
		return new DatabaseModelDescriptor(db, key, FolderModelDatabase.title(key));
	}

	public DatabaseDescriptor getDatabaseDescriptor() {
		return database;
	}

	public DatabaseModelDescriptor.DatabaseModelType getDatabaseModelType() {
		return DatabaseModelType.NORMAL;
	}

	public String getDbModelKey() {
		return modelKey;
	}

	public String getModelVersionTitle() {
		return title;
	}

	public URI toDbUri() {
		return URI.create("mphdb://" + database.getDbSourceKey() + "/" + modelKey);
	}

	public enum DatabaseModelType {
		DRAFT, NORMAL, RECOVERY;
	}
}
