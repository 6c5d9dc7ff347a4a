// Stand-in for the platform's com.zentaria.util.interfaces.InputTreeNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

import com.zentaria.util.classes.FlStringList;
import java.io.Reader;

public class InputTreeNode {
	public InputTreeNode() {
	}

	public InputTreeNode(String a0, Object a1) {
	}

	public void addChild(InputTreeNode child) {
	}

	public java.util.List<InputTreeNode> children() {
		return new java.util.ArrayList<>();
	}

	public Object getAttribute(String a0) {
		return null;
	}

	public java.util.List<InputTree> getChildNodes() {
		return new java.util.ArrayList<>();
	}

	public InputTreeNode[] getChildren() {
		return new InputTreeNode[0];
	}

	public InputTree[] getChildren(String a0) {
		return new InputTree[0];
	}

	public String getText(int size) {
		return null;
	}

	public void removeChild(InputTreeNode child) {
	}
}
