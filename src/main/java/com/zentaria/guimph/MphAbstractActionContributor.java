/*
 * Narrows the generic action contributor hooks to the Mph desktop types. Each final override casts
 * its argument and forwards to an overridable overload that does nothing by default, so subclasses
 * override only the hooks they need.
 */
package com.zentaria.guimph;

import com.zentaria.gui.AbstractActionContributor;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public abstract class MphAbstractActionContributor extends AbstractActionContributor {

	public final void addMenuItems(CsRibbonAndMainMenuManager menuManager, DesktopWindow window) {
		// Throws ClassCastException if the window is not an MphDesktopWindow.
		addMenuItems(menuManager, (MphDesktopWindow)window);
	}

	protected void addMenuItems(CsRibbonAndMainMenuManager menuManager, MphDesktopWindow window) {
		// do nothing
	}

	public final void addGraphicsToolBarItems(CsToolBarManager manager) {
		addGraphicsToolBarItems((MphToolBarManager)manager);
	}

	public void addGraphicsToolBarItems(MphToolBarManager manager) {

	}

	public final void initialize(DesktopWindow window) {
		initialize((MphDesktopWindow)window);
	}

	public void initialize(MphDesktopWindow window) {

	}
}
