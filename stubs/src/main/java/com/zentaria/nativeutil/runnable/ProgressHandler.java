// Stand-in for the platform's com.zentaria.nativeutil.runnable.ProgressHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public interface ProgressHandler {
	public default void enableProgress(boolean enabled) {
	}

	public default void handleProgress(FlRunInfo info) {
	}
}
