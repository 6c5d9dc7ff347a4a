// Placeholder for the unknown type of com.zentaria.widgets.CsTree.getRootNode(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTree_getRootNode {
	public Placeholder_CsTree_getRootNode() {
	}

	public String getNodeTag() {
		return null;
	}
}
