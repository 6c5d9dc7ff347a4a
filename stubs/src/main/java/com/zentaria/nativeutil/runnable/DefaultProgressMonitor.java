// Stand-in for the platform's com.zentaria.nativeutil.runnable.DefaultProgressMonitor: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class DefaultProgressMonitor extends ProgressMonitor {
	public DefaultProgressMonitor() {
	}
}
