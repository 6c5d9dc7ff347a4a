// Stand-in for the platform's com.zentaria.model.util.ModelManagerEvent: a model added to or removed from the session.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;

public class ModelManagerEvent {
	private ModelManagerEvent.Type type;

	private Model model;

	public ModelManagerEvent() {
	}

	public ModelManagerEvent(ModelManagerEvent.Type type, Model model) {
		this.type = type;
		this.model = model;
	}

	public Object getEventType() {
		return type;
	}

	public Model getModel() {
		return model;
	}

	public enum Type {
		MODELADDED, MODELREMOVED;
	}
}
