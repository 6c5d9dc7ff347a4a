// Stand-in for the platform's com.zentaria.widgets.EventQueueTask: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public interface EventQueueTask {
	public default void run() {
	}

	public default void runTask() {
	}
}
