// Stand-in for the platform's com.zentaria.widgets.menus.CsToolBarBuilder: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.WidgetFactory;
import com.zentaria.widgets.actions.CsActionManager;

public class CsToolBarBuilder {
	public CsToolBarBuilder() {
	}

	public CsToolBarBuilder(WidgetFactory widgetFactory) {
	}

	public void build(Object a0, CsMenuItemContainer menu, CsActionManager actionManager, String a3, boolean a4, boolean a5, boolean a6, boolean a7) {
	}
}
