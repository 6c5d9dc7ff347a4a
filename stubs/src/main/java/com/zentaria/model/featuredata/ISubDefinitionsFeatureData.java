// Stand-in for the platform's com.zentaria.model.featuredata.ISubDefinitionsFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.IModelViewContentProvider;
import com.zentaria.widgets.menus.CsMenuManager;

public class ISubDefinitionsFeatureData extends IModelViewContentProvider {
	public ISubDefinitionsFeatureData() {
	}

	public CsMenuManager createContextMenu(ContextInfo newContextInfo, CsMenuManager toolBar, String id, NodeGroup ng, boolean a4) {
		return null;
	}
}
