// Stand-in for the platform's com.zentaria.model.edit.util.NodeGroupMoveToActionInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

public class NodeGroupMoveToActionInfo {
	public NodeGroupMoveToActionInfo() {
	}

	public String getGroupTag() {
		return null;
	}

	public String getLabel() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public boolean isAppGroup() {
		return false;
	}
}
