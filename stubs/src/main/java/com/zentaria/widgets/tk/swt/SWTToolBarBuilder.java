// Stand-in for the platform's com.zentaria.widgets.tk.swt.SWTToolBarBuilder: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.tk.swt;

import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenu;
import org.eclipse.jface.action.IToolBarManager;

public class SWTToolBarBuilder {
	public SWTToolBarBuilder() {
	}

	public static void buildToolBar(IToolBarManager toolBar, CsMenu toolBarMenu, CsActionManager actionManager) {
	}
}
