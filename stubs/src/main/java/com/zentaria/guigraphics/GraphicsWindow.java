// Stand-in for the platform's com.zentaria.guigraphics.GraphicsWindow: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.views.MainAxisView;

public interface GraphicsWindow {
	public default String getDescription() {
		return null;
	}

	public default GuiModelInfo getGuiModelInfo(String targetAxis) {
		return null;
	}

	public default MainAxisView getMainAxisView(String targetAxis) {
		return null;
	}

	public default MainAxisView[] getMainAxisViews() {
		return null;
	}

	public default Object getSelectionManager(String targetAxis) {
		return null;
	}

	public default SelectionManager[] getSelectionManagers() {
		return null;
	}

	public default String getTag() {
		return null;
	}
}
