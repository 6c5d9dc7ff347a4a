// Stand-in for the platform's com.zentaria.util.classes.CsAbstractPlugin: a plugin's activator, started by the host; its log goes to standard error.
package com.zentaria.util.classes;

public class CsAbstractPlugin {
	public CsAbstractPlugin() {
	}

	/** Called by the host when it starts the plugin. */
	public void start() throws Exception {
		doStart();
	}

	/** Called by the host when it stops the plugin. */
	public void stop() throws Exception {
		doStop();
	}

	protected void doStart() throws Exception {
	}

	protected void doStop() throws Exception {
	}

	protected void internalLoadLib(String s) throws Exception {
	}

	public void internalLog(CsAbstractPlugin.LogLevel logLevel, String s, Throwable throwable) {
		System.err.println(logLevel + ": " + s + (throwable == null ? "" : " (" + throwable + ")"));
	}

	public enum LogLevel {
		DEBUG, ERROR, INFO, WARNING;
	}
}
