// Stand-in for the platform's com.zentaria.model.util.BuilderAreaManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.util.saveload.IModelMiscSaver;

public class BuilderAreaManager implements IModelMiscSaver {
	public BuilderAreaManager() {
	}

	public Object[] getBuilderArchives() {
		return new Object[0];
	}

	private static BuilderAreaManager instance;

	public static BuilderAreaManager getInstance() {
		if (instance == null) {
			instance = new BuilderAreaManager();
		}
		return instance;
	}

	public boolean isQuickReadingLinkInfo() {
		return false;
	}

	public static class InhibitDevelopmentFileLoading implements AutoCloseable {
		public InhibitDevelopmentFileLoading() {
		}

		public InhibitDevelopmentFileLoading(String filePath) {
		}

		public void close() {
		}
	}
}
