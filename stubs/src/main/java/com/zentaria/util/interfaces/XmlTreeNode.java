// Stand-in for the platform's com.zentaria.util.interfaces.XmlTreeNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

public class XmlTreeNode {
	public XmlTreeNode() {
	}

	public XmlTreeNode(String a0, XmlTreeNode root) {
	}

	public void addChild(XmlTreeNode node) {
	}

	public InputTree[] getChildren() {
		return new InputTree[0];
	}

	public void setAttribute(String a0, String path) {
	}
}
