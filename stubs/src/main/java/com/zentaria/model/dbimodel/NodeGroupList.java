// Stand-in for the platform's com.zentaria.model.dbimodel.NodeGroupList: the model's node groups, in order.
package com.zentaria.model.dbimodel;

public class NodeGroupList extends PropFeatureList<NodeGroup> implements IListMove {
	public NodeGroupList() {
	}

	/** A new group of the kind (a NodeGroupOperationID id), with no members and type "none". */
	public NodeGroup create(Object tag, Object type) {
		NodeGroup group = super.create(tag, type);
		group.set("type", "none");
		return group;
	}

	/** A new group of the kind in the context (its component's tag). */
	public NodeGroup create(String tag, String type, String context) {
		NodeGroup group = create(tag, (Object) type);
		group.context = context;
		return group;
	}

	public void move(String tag, int index) {
		super.move(tag, index);
	}

	public int size() {
		return super.size();
	}

	/** Removes the group with its members (they leave their lists). */
	public void remove(String tag) {
		NodeGroup group = get(tag);
		if (group != null) {
			for (ModelEntity member : group.getListView()) {
				((ModelEntityList<?>) member.getContainer()).remove(member.tag());
			}
		}
		super.remove(tag);
	}

	/** Removes the group: its members stay where they are in their lists. */
	public void ungroup(String tag) {
		super.remove(tag);
	}
}
