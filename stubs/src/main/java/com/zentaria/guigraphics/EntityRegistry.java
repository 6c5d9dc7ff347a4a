// Stand-in for the platform's com.zentaria.guigraphics.EntityRegistry: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.guigraphics.selection.SelectionModel;

public class EntityRegistry extends SelectionModel {
	public EntityRegistry() {
	}
}
