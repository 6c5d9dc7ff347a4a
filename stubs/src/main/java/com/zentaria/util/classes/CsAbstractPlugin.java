// Stand-in for the platform's com.zentaria.util.classes.CsAbstractPlugin: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class CsAbstractPlugin {
	public CsAbstractPlugin() {
	}

	public void internalLog(CsAbstractPlugin.LogLevel logLevel, String s, Throwable throwable) {
	}

	public enum LogLevel {
		DEBUG, ERROR, INFO, WARNING;
	}
}
