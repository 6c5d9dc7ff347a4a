// Stand-in for the platform's com.zentaria.nativeutil.runnable.DefaultProgressHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class DefaultProgressHandler implements ProgressHandler {
	public DefaultProgressHandler() {
	}
}
