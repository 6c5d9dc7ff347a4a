// Stand-in for the platform's com.zentaria.model.edit.util.NodeGroupMoveToActionInfo: the id of an on-demand "move to the group" action (Move to submenu) and its group.
package com.zentaria.model.edit.util;

import com.zentaria.widgets.actions.CsActionInfo;

public class NodeGroupMoveToActionInfo extends CsActionInfo {
	private String label;

	private String groupTag;

	private boolean appGroup;

	public NodeGroupMoveToActionInfo() {
	}

	/** The action for the group (of the model's node groups, or of its application groups): id node_group_move_to_[app_]tag. */
	public NodeGroupMoveToActionInfo(com.zentaria.model.dbimodel.NodeGroup group, boolean appGroup) {
		super("node_group_move_to_" + (appGroup ? "app_" : "") + group.tag(), CsActionInfo.Type.NODE_GROUP_MOVE_TO);
		this.label = group.getDisplayString();
		this.groupTag = group.tag();
		this.appGroup = appGroup;
	}

	public String getGroupTag() {
		return groupTag;
	}

	public String getLabel() {
		return label;
	}

	public boolean isAppGroup() {
		return appGroup;
	}
}
