/*
 * Starts the plug-in, the application and the main window in a fixed order, opens the file named
 * by the first argument if there is one, and then runs the event loop.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.guimph.util.FileUtil;

/**
 * The standalone program: does the host's part of the start in the order the module expects,
 * then hands the desktop to the host's event loop until the window closes.
 */
public class MphDesktopApplication extends MphApplication {

	public static void main(String[] args) throws Exception {
		new CsPlugin().start();
		MphDesktopApplication app = new MphDesktopApplication();
		app.doStart(args);
		MphMainDesktopWindow window = new MphMainDesktopWindow("desktop", app.getProductName(), app);
		window.onFirstConnect();
		MphApplication.startApplication(new ModelFactory.ModelCreator());
		// Only the first argument is taken as a file to open; any further arguments are ignored.
		if (args.length > 0) {
			FileUtil.openFile(window, args[0], true);
		}
		app.runEventLoop();
	}
}
