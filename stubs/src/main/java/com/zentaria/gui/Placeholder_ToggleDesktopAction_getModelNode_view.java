// Placeholder for the unknown type of com.zentaria.gui.Placeholder_ToggleDesktopAction_getModelNode.view(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.model.dbimodel.View;

public class Placeholder_ToggleDesktopAction_getModelNode_view {
	public Placeholder_ToggleDesktopAction_getModelNode_view() {
	}

	public View create(String uniqueTag, String tag) {
		return null;
	}

	public View create(String uniqueTag, String tag, String a2) {
		return null;
	}

	public String uniquetag(String shortName) {
		return null;
	}
}
