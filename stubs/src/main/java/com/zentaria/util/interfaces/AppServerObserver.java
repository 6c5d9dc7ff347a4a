// Stand-in for the platform's com.zentaria.util.interfaces.AppServerObserver: the application server's notices to its clients, shown on the console.
package com.zentaria.util.interfaces;

import java.io.File;

public class AppServerObserver {
	public AppServerObserver() {
	}

	/** The server tells its clients of the saved application. */
	public void notifySaveOnServer(File targetFile, boolean newName) {
		com.zentaria.gui.DesktopConsole.show("Server: saved " + targetFile.getPath() + (newName ? " (new application)" : ""));
	}
}
