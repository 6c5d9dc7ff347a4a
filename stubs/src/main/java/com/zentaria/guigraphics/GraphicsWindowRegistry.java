// Stand-in for the platform's com.zentaria.guigraphics.GraphicsWindowRegistry: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.model.dbimodel.Model;

public class GraphicsWindowRegistry {
	public GraphicsWindowRegistry() {
	}

	public GraphicsWindow getWindowWithTargetAxis(String targetAxis) {
		return null;
	}

	public void removeFromTagLists(String string) {
	}

	public void removeWindow(MainAxisView a0) {
	}

	public void updateTitle(String a0, String a1, Model model) {
	}
}
