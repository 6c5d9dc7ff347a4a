// Stand-in for the platform's com.zentaria.util.interfaces.TreeNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

public class TreeNode {
	public TreeNode() {
	}

	public TreeNode[] getChildren(String a0) {
		return new TreeNode[0];
	}
}
