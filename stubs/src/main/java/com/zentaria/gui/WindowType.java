// Stand-in for the platform's com.zentaria.gui.WindowType: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import java.util.List;

public enum WindowType {
	APPLICATION, DEFAULT, EDITOR, MAIN, MODEL_BUILDER, MODEL_TREE, SECONDARY;

	/** The perspectives a window of this type can show, the default first. */
	public List<PerspectiveManager.PerspectiveID> getPerspectiveIds() {
		return this == APPLICATION || this == EDITOR ? List.of(PerspectiveManager.PerspectiveID.APPLICATION_BUILDER)
				: List.of(PerspectiveManager.PerspectiveID.SEPARATE_SETTINGS, PerspectiveManager.PerspectiveID.STACKED_SETTINGS);
	}

	public String getTag() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
