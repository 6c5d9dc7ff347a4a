// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiFunctionOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

/**
 * Each default returns null, giving no menu, toolbar, Settings sections, icon or unit-system tag
 * unless overridden.
 */
public interface IGuiFunctionOperation extends IGuiOperation {
	public default CsMenuManager createContextMenu(PropFeatureList<? extends PropFeature> operations, PropFeature reference, CsMenuManager menu, String separatorGroup, boolean global, boolean separator) {
		return null;
	}

	public default CsToolBarManager createContextToolBar(PropFeature reference) {
		return null;
	}

	public default FeatureGroup[] getFeatureGroups(DesktopWindow window, PropFeature reference) {
		return null;
	}

	public default String getIcon() {
		return null;
	}

	public default String unitSystemViewTag(FunctionFeature feature) {
		return null;
	}
}
