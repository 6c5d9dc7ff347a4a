// Stand-in for the platform's com.zentaria.gui.IActionContributor: what an action contributor adds to the graphics toolbars.
package com.zentaria.gui;

import com.zentaria.widgets.menus.CsToolBarManager;

public interface IActionContributor {
	void addGraphicsToolBarItems(CsToolBarManager manager);
}
