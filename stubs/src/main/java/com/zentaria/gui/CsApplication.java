// Stand-in for the platform's com.zentaria.gui.CsApplication: the host application; its event loop is the text console.
package com.zentaria.gui;

import com.zentaria.util.application.CsBaseApplication;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;
import com.zentaria.util.interfaces.AppServerObserver;

public class CsApplication extends CsBaseApplication {
	private static CsApplication instance;

	private final WindowManager windowManager = new WindowManager();

	private DesktopWindow activeDesktop;

	public CsApplication() {
		instance = this;
	}

	/** Called by each new window: the first one becomes the active desktop. */
	void addWindow(DesktopWindow window) {
		windowManager.add(window);
		if (activeDesktop == null) {
			activeDesktop = window;
		}
	}

	public CsRibbonAndMainMenuManager createRibbonAndMenuManager(DesktopWindow window) {
		return null;
	}

	public CsToolBarManager createToolbarManager(DesktopWindow window) {
		return null;
	}

	public Object doStart(String[] args) throws Exception {
		return null;
	}

	public DesktopWindow getActiveDesktop() {
		return activeDesktop;
	}

	private final AppServerObserver appServerObserver = new AppServerObserver();

	public AppServerObserver getAppServerObserver() {
		return appServerObserver;
	}
	public static CsApplication getInstance() {
		return instance;
	}

	public String getProductName() {
		return null;
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	/** Runs the class's main method (on a new thread when asked); its failure is thrown as an FlException. */
	public void runExternalClass(ClassLoader classLoader, String mainClassName, String[] args, boolean useThread) {
		Runnable run = () -> {
			try {
				Class.forName(mainClassName, true, classLoader).getMethod("main", String[].class).invoke(null, (Object) args);
			} catch (java.lang.reflect.InvocationTargetException e) {
				throw new com.zentaria.util.exceptions.FlException("Failed_to_run_class#" + mainClassName, e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new com.zentaria.util.exceptions.FlException("Failed_to_run_class#" + mainClassName, e);
			}
		};
		if (useThread) {
			new Thread(run, mainClassName).start();
		} else {
			run.run();
		}
	}

	/** Reads typed commands for the active desktop until it closes or the input ends. */
	public void runEventLoop() throws java.io.IOException {
		activeDesktop.getConsole().run(System.in);
	}
}
