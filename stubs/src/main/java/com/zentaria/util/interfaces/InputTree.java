// Stand-in for the platform's com.zentaria.util.interfaces.InputTree: a named node with attributes and child nodes, as read from XML.
package com.zentaria.util.interfaces;

import com.zentaria.util.classes.CsXMLWriter;
import com.zentaria.util.classes.FlStringList;

public class InputTree extends InputTreeNode {
	public InputTree() {
	}

	public InputTree(String a0, Object a1) {
		super(a0, a1);
	}

	public InputTree[] a(String a0) {
		return new InputTree[0];
	}

	public void addChild(Object inputTree) {
		childNodes.add((InputTree) inputTree);
	}

	public String b(String a0) {
		return null;
	}

	public java.util.List<InputTreeNode> children() {
		return super.children();
	}

	public String getAttribute(String a0) {
		return attributes.get(a0);
	}

	public int getChildCount() {
		return childNodes.size();
	}

	public InputTree[] getChildren() {
		return childNodes.toArray(new InputTree[0]);
	}

	public String getName() {
		return name;
	}

	/** The node's "tag" attribute. */
	public String getTag() {
		return getAttribute("tag");
	}

	public Object getValue(String a0) {
		return null;
	}

	public void setAttribute(String a0, Object a1) {
		attributes.put(a0, String.valueOf(a1));
	}

	/** Writes this node and its children as nested sections. */
	public void write(CsXMLWriter csXMLWriter) {
		java.util.List<String> atts = new java.util.ArrayList<>();
		attributes.forEach((k, v) -> {
			atts.add(k);
			atts.add(v);
		});
		csXMLWriter.startSection(name, atts.toArray(new String[0]));
		for (InputTree child : childNodes) {
			child.write(csXMLWriter);
		}
		csXMLWriter.endSection();
	}

	public static class NodeComparator implements java.util.Comparator<InputTree> {
		public NodeComparator() {
		}

		public int compare(InputTree a, InputTree b) {
			return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
		}
	}
}
