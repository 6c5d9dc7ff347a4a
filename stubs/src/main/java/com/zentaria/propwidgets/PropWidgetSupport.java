// Stand-in for the platform's com.zentaria.propwidgets.PropWidgetSupport: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

/**
 * The item interface's defaults add nothing to menus or toolbars and give a null tag.
 */
public class PropWidgetSupport {
	public PropWidgetSupport() {
	}

	public interface PropWidgetItem {
		public default void addToMenu(CsMenuManager menuManager, CsActionManager actionManager, String parentTag) {
		}

		public default void addToToolBar(CsToolBarManager toolBarManager, CsActionManager actionManager, String parentTag) {
		}

		public default String getTag() {
			return null;
		}

		public default void updateContext(PropertyBinding binding) {
		}
	}
}
