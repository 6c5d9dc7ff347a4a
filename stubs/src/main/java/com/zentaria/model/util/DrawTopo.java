// Stand-in for the platform's com.zentaria.model.util.DrawTopo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.guigraphics.selection.SelectionManager;

public enum DrawTopo {
	GEOM;

	public static final SelectionManager.SelectionModelType SKETCH = null;
}
