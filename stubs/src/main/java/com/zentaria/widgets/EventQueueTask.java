// Stand-in for the platform's com.zentaria.widgets.EventQueueTask: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public interface EventQueueTask {
	/** What the display runs: the task's work, {@link #runTask()}. */
	public default void run() {
		runTask();
	}

	public default void runTask() {
		execute();
	}

	/** The task's work as the module's tasks write it. */
	public default void execute() {
	}
}
