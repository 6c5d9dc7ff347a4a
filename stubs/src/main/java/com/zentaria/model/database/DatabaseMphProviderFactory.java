// Stand-in for the platform's com.zentaria.model.database.DatabaseMphProviderFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.database;

import com.zentaria.model.util.ModelManager;
import com.zentaria.nativemph.util.load.LoadPromptHandler;
import com.zentaria.nativeutil.runnable.RunnableProgress;

public class DatabaseMphProviderFactory {
	public DatabaseMphProviderFactory() {
	}

	private static DatabaseMphProviderFactory instance;

	public static DatabaseMphProviderFactory getInstance() {
		if (instance == null) {
			instance = new DatabaseMphProviderFactory();
		}
		return instance;
	}

	public Object loadModelFromDatabase(ModelManager manager, String uniquetag, DatabaseModelDescriptor mdi, RunnableProgress progress, LoadPromptHandler modelPromptHandler, boolean a5, String[] passwords) {
		return null;
	}
}
