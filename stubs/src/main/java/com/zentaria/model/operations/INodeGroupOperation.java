// Stand-in for the platform's com.zentaria.model.operations.INodeGroupOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.core.nodegroup.NodeGroupListOperation;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.properties.PropBlock;

public class INodeGroupOperation extends NodeGroupListOperation {
	public INodeGroupOperation() {
	}

	public boolean accept(NodeGroup group, ModelEntity entity) {
		return false;
	}

	public boolean areSiblings(NodeGroup anchor, NodeGroup get) {
		return false;
	}

	public void ensureFirstInNodeGroup(NodeGroup group, ModelEntity entity) {
	}

	public IPropBlock[] getBuildingBlocks() {
		return new IPropBlock[0];
	}

	public Object getID() {
		return null;
	}

	public ModelEntity getNewPlaceAfter(NodeGroup node, ModelEntityList container, ModelEntity currentAfter, int index) {
		return null;
	}

	public String getTypeForEntity(ModelEntity ctx) {
		return null;
	}
}
