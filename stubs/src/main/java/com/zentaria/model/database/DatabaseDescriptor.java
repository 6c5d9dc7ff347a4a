// Stand-in for the platform's com.zentaria.model.database.DatabaseDescriptor: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.database;

import java.util.UUID;

public class DatabaseDescriptor {
	public DatabaseDescriptor() {
	}

	public UUID getDbSourceKey() {
		return null;
	}

	public String getDbSourceLabel() {
		return null;
	}
}
