// Stand-in for the platform's com.zentaria.model.data.EventManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.data;

public class EventManager {
	public EventManager() {
	}

	public void sendNamedEvent(Object node, Object a1) {
	}

	public void setQueueEvents(boolean a0, EventManager.IRunQueuedEventHooks hooks) {
	}

	public interface IRunQueuedEventHooks {
		public default void postRun() {
		}
	}
}
