// Stand-in for the platform's com.zentaria.model.util.IParamDatabase: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public class IParamDatabase {
	public IParamDatabase() {
	}

	public static class IFunctionModificationLock implements AutoCloseable {
		public IFunctionModificationLock() {
		}

		public void close() throws Exception {
		}
	}
}
