// Placeholder for the unknown type of com.zentaria.gui.Placeholder_ToggleDesktopAction_getModelNode.reduced(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.model.dbimodel.ReducedModel;

public class Placeholder_ToggleDesktopAction_getModelNode_reduced {
	public Placeholder_ToggleDesktopAction_getModelNode_reduced() {
	}

	public ReducedModel create(String uniqueTag, String id) {
		return null;
	}

	public String uniquetag(Object shortName) {
		return null;
	}
}
