// Stand-in for the platform's com.zentaria.model.database.DatabaseMphProviderFactory: loads a database model through the model manager, with the model's data provider and archive streams.
package com.zentaria.model.database;

import com.zentaria.model.database.saveload.DatabaseLoadDelegate;
import com.zentaria.model.util.ModelManager;
import com.zentaria.nativemph.util.load.LoadPromptHandler;
import com.zentaria.nativeutil.runnable.RunnableProgress;
import java.io.IOException;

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

	public Object loadModelFromDatabase(ModelManager manager, String uniquetag, DatabaseModelDescriptor mdi, RunnableProgress progress, LoadPromptHandler modelPromptHandler, boolean a5, String[] passwords) throws IOException {
		return manager.loadModelFromDatabase(uniquetag, progress, new DatabaseModelDataProvider(mdi), new DatabaseLoadDelegate(mdi, passwords), null, false, a5);
	}
}
