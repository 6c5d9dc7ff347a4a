// Placeholder for the unknown type of com.zentaria.gui.Placeholder_ToggleDesktopAction_getModelNode.selection(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.model.dbimodel.SelectionFeature;

public class Placeholder_ToggleDesktopAction_getModelNode_selection {
	public Placeholder_ToggleDesktopAction_getModelNode_selection() {
	}

	public SelectionFeature create(String uniqueTag, String operationId) {
		return null;
	}

	public String uniquetag(String shortName) {
		return null;
	}
}
