// Stand-in for the platform's com.zentaria.util.interfaces.InputTreeNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

import com.zentaria.util.classes.FlStringList;
import java.io.Reader;

public class InputTreeNode {
	public InputTreeNode() {
	}

	public InputTreeNode(String a0, Object a1) {
	}

	public FlStringList children() {
		return null;
	}

	public Object getAttribute(String a0) {
		return null;
	}

	public Reader[] getChildNodes() {
		return null;
	}

	public InputTree[] getChildren(String a0) {
		return null;
	}

	public String getText(int size) {
		return null;
	}
}
