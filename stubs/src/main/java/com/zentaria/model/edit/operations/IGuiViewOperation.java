// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiViewOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public interface IGuiViewOperation extends IGuiOperation {
	public default void cleanupMainToolbar(Object window, DesktopWindow carrier) {
	}

	/** A view node's context menu; null for none. */
	public default CsMenuManager createContextMenu(View view, DesktopWindow dw, boolean childActive) {
		return null;
	}

	/** A view feature's (camera, light) context menu; null for none. */
	public default CsMenuManager createContextMenu(ViewFeature feature, DesktopWindow w) {
		return null;
	}

	public default CsToolBarManager createContextToolBar(PropFeature pFeature, ContextInfo contextInfo) {
		return null;
	}

	public default FeatureGroup[] getFeatureGroups(DesktopWindow window, PropFeature feature) {
		return null;
	}

	public default String getIcon() {
		return null;
	}

	public default void updateMainToolbar(ContextInfo contextInfo, DesktopWindow window) {
	}
}
