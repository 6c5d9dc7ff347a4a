// Placeholder for the unknown type of com.zentaria.widgets.CsTreeNode.getParentNode(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTreeNode_getParentNode {
	public Placeholder_CsTreeNode_getParentNode() {
	}

	public String getLabel() {
		return null;
	}

	public String getNodeTag() {
		return null;
	}
}
