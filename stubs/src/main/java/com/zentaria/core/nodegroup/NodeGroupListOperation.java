// Stand-in for the platform's com.zentaria.core.nodegroup.NodeGroupListOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.nodegroup;

import com.zentaria.model.dbimodel.ModelEntity;

public class NodeGroupListOperation extends DefinitionsNodeGroupOperation {
	public NodeGroupListOperation() {
	}

	public String getBaseListName(ModelEntity e) {
		return null;
	}

	public Object getGroupKey(ModelEntity get) {
		return null;
	}
}
