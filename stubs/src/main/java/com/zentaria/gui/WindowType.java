// Stand-in for the platform's com.zentaria.gui.WindowType: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import java.util.List;

public enum WindowType {
	APPLICATION, DEFAULT, EDITOR, MAIN, MODEL_BUILDER, MODEL_TREE, SECONDARY;

	public List<PerspectiveManager.PerspectiveID> getPerspectiveIds() {
		return new java.util.ArrayList<>();
	}

	public String getTag() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
