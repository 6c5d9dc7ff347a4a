// Stand-in for the platform's com.zentaria.model.featuredata.IGlobalDefinitionsFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.widgets.menus.CsMenuManager;

public class IGlobalDefinitionsFeatureData extends ISubDefinitionsFeatureData {
	public IGlobalDefinitionsFeatureData() {
	}

	public CsMenuManager createContextMenu(ContextInfo newContextInfo, CsMenuManager toolBar, String id, NodeGroup ng, boolean a4) {
		return null;
	}
}
