// Stand-in for the platform's com.zentaria.widgets.tk.swt.SWTMenuBuilder: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.tk.swt;

import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenu;
import org.eclipse.jface.action.IMenuManager;

public class SWTMenuBuilder {
	public SWTMenuBuilder() {
	}

	public static void buildMenu(CsMenu get, IMenuManager manager, CsActionManager actionManager) {
	}
}
