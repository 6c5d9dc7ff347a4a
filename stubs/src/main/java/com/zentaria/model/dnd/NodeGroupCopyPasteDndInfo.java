// Stand-in for the platform's com.zentaria.model.dnd.NodeGroupCopyPasteDndInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dnd;

import com.zentaria.gui.WindowType;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.featuredata.IModelDesktopDataModel;

public class NodeGroupCopyPasteDndInfo {
	public NodeGroupCopyPasteDndInfo() {
	}

	public boolean otherCanPaste(Object resolveFeatureData, ModelEntity entity, IModelDesktopDataModel model, WindowType windowType) {
		return false;
	}
}
