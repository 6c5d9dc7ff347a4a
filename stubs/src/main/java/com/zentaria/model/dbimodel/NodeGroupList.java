// Stand-in for the platform's com.zentaria.model.dbimodel.NodeGroupList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class NodeGroupList extends ModelEntityList<NodeGroup> implements IListMove {
	public NodeGroupList() {
	}

	public void move(String tag, int index) {
	}

	public int size() {
		return super.size();
	}

	public void ungroup(String tag) {
	}
}
