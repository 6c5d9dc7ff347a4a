// Stand-in for the platform's com.zentaria.util.interfaces.InputTreeNode: a named node with attributes and child nodes, as read from XML.
package com.zentaria.util.interfaces;

import com.zentaria.util.classes.FlStringList;
import java.io.Reader;

public class InputTreeNode extends TreeNode {
	public InputTreeNode() {
	}

	/** The node's name, attributes and child nodes. */
	protected String name;

	protected final java.util.Map<String, String> attributes = new java.util.LinkedHashMap<>();

	protected final java.util.List<InputTree> childNodes = new java.util.ArrayList<>();

	public InputTreeNode(String a0, Object a1) {
		this.name = a0;
	}

	public void addChild(InputTreeNode child) {
		childNodes.add((InputTree) child);
	}

	public java.util.List<InputTreeNode> children() {
		return new java.util.ArrayList<>(childNodes);
	}

	public Object getAttribute(String a0) {
		return attributes.get(a0);
	}

	public java.util.List<InputTree> getChildNodes() {
		return childNodes;
	}

	public InputTreeNode[] getChildren() {
		return childNodes.toArray(new InputTree[0]);
	}

	public InputTree[] getChildren(String a0) {
		return childNodes.stream().filter(c -> a0.equals(c.name)).toArray(InputTree[]::new);
	}

	public String getText(int size) {
		return null;
	}

	public void removeChild(InputTreeNode child) {
		childNodes.remove(child);
	}
}
