// Stand-in for the platform's com.zentaria.util.interfaces.AppServerObserver: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

import java.io.File;

public class AppServerObserver {
	public AppServerObserver() {
	}

	public void notifySaveOnServer(File targetFile, boolean newName) {
	}
}
