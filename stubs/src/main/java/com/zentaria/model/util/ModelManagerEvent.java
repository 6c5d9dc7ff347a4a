// Stand-in for the platform's com.zentaria.model.util.ModelManagerEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.nativeutil.data.RenderDataEvent;

public class ModelManagerEvent {
	public ModelManagerEvent() {
	}

	public Object getEventType() {
		return null;
	}

	public Model getModel() {
		return null;
	}

	public static class Type {
		public static final RenderDataEvent.EventType MODELADDED = null;

		public Type() {
		}
	}
}
