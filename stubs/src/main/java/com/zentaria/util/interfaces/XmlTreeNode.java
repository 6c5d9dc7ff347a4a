// Stand-in for the platform's com.zentaria.util.interfaces.XmlTreeNode: a named XML node with attributes and child nodes (written and read by XmlUtil).
package com.zentaria.util.interfaces;

public class XmlTreeNode extends InputTree {
	public XmlTreeNode() {
	}

	public XmlTreeNode(String a0, XmlTreeNode root) {
		super(a0, root);
	}

	public void addChild(XmlTreeNode node) {
		childNodes.add(node);
	}

	public void setAttribute(String a0, String path) {
		attributes.put(a0, path);
	}
}
