// Placeholder for the unknown type of com.zentaria.widgets.CsTree.getTreeModel(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTree_getTreeModel {
	public Placeholder_CsTree_getTreeModel() {
	}

	public void addNode(CsTreeNode<String> node) {
	}

	public CsTreeNode<String> getRoot() {
		return null;
	}

	public void removeChildren(CsTreeNode<String> rootNode) {
	}
}
