// Stand-in for the platform's com.zentaria.model.data.EventManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.data;

public class EventManager {
	public EventManager() {
	}

	public void sendNamedEvent(Object node, Object a1) {
	}

	/** Switching queueing off runs the queued events (none are queued here) between the hooks. */
	public void setQueueEvents(boolean a0, EventManager.IRunQueuedEventHooks hooks) {
		if (!a0 && hooks != null) {
			hooks.preRun();
			hooks.postRun();
		}
	}

	public interface IRunQueuedEventHooks {
		public default void preRun() {
		}

		public default void postRun() {
		}
	}
}
