// Stand-in for the platform's com.zentaria.model.database.DatabaseDescriptor: a model database (its key and label).
package com.zentaria.model.database;

import java.util.UUID;

public class DatabaseDescriptor {
	private UUID key;

	private String label;

	public DatabaseDescriptor() {
	}

	public DatabaseDescriptor(UUID key, String label) {
		this.key = key;
		this.label = label;
	}

	public UUID getDbSourceKey() {
		return key;
	}

	public String getDbSourceLabel() {
		return label;
	}
}
