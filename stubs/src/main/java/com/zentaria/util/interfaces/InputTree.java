// Stand-in for the platform's com.zentaria.util.interfaces.InputTree: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

import com.zentaria.util.classes.CsXMLWriter;
import com.zentaria.util.classes.FlStringList;

public class InputTree extends InputTreeNode {
	public InputTree() {
	}

	public InputTree(String a0, Object a1) {
	}

	public InputTree[] a(String a0) {
		return new InputTree[0];
	}

	public void addChild(Object inputTree) {
	}

	public String b(String a0) {
		return null;
	}

	public java.util.List<InputTreeNode> children() {
		return new java.util.ArrayList<>();
	}

	public String getAttribute(String a0) {
		return null;
	}

	public int getChildCount() {
		return 0;
	}

	public InputTree[] getChildren() {
		return new InputTree[0];
	}

	public String getName() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public Object getValue(String a0) {
		return null;
	}

	public void setAttribute(String a0, Object a1) {
	}

	public void write(CsXMLWriter csXMLWriter) {
	}

	public static class NodeComparator implements java.util.Comparator<InputTree> {
		public NodeComparator() {
		}

		public int compare(InputTree a, InputTree b) {
			return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
		}
	}
}
