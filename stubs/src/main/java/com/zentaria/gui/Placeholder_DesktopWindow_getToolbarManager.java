// Placeholder for the unknown type of com.zentaria.gui.DesktopWindow.getToolbarManager(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.widgets.menus.CsMenuModifier;
import java.util.Collection;

public class Placeholder_DesktopWindow_getToolbarManager {
	public Placeholder_DesktopWindow_getToolbarManager() {
	}

	public Collection<CsMenuModifier> getMenuModifiers() {
		return null;
	}
}
