// Stand-in for the platform's com.zentaria.model.util.EventWrapper: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelEntity;

public class EventWrapper {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public EventWrapper() {
	}

	public EventWrapper(NodeEvent event) {
	}

	/** An event of the model: its kind, the entity it concerns and the property changed (for an attribute event). */
	private NODE_EVENT_TYPES type;

	private ModelEntity object;

	private String propName;

	public EventWrapper(NODE_EVENT_TYPES type, ModelEntity object, String propName) {
		this.type = type;
		this.object = object;
		this.propName = propName;
	}

	public Object getAttributeName() {
		return null;
	}

	public NODE_EVENT_TYPES getEventType() {
		return type;
	}

	public ModelEntityList getList() {
		return (ModelEntityList) parts.computeIfAbsent("getList", k -> new ModelEntityList());
	}

	public Object getNamedEvent() {
		return null;
	}

	public String getNewPropertyValue() {
		return null;
	}

	public Object getNewValue() {
		return null;
	}

	public ModelEntity getObject() {
		return object;
	}

	public String getPropName() {
		return propName;
	}

	public String getTag() {
		return null;
	}

	public boolean isListEvent() {
		return false;
	}

	public boolean isParameterEvent() {
		return false;
	}

	public boolean isPropertyEvent() {
		return false;
	}

	public boolean isRedrawRequested() {
		return false;
	}

	public boolean isRetagEvent() {
		return false;
	}
}
