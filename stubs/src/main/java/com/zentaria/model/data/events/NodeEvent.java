// Stand-in for the platform's com.zentaria.model.data.events.NodeEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.data.events;

import com.zentaria.model.dbimodel.PrimitiveModelEntity;

public class NodeEvent {
	public NODE_EVENT_TYPES type;

	public NodeEvent() {
	}

	public PrimitiveModelEntity getEntity() {
		return null;
	}

	public Placeholder_NodeEvent_getNamedEvent getNamedEvent() {
		return null;
	}

	public Object getNewValue() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public boolean isNamedEvent() {
		return false;
	}

	public boolean isPropertyEvent() {
		return false;
	}

	public boolean isUndoRedo() {
		return false;
	}

	public String tag() {
		return null;
	}
}
