// Stand-in for the platform's com.zentaria.widgets.CsCheckBoxTreeNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.model.util.ILibraryDataNode;
import com.zentaria.util.interfaces.TreeChildItem;
import java.util.List;

public class CsCheckBoxTreeNode<T> extends TreeChildItem {
	public List<?> e;

	public CsCheckBoxTreeNode() {
	}

	public CsCheckBoxTreeNode(String tag, String text, CsIcon icon, boolean a3) {
	}

	public boolean I() {
		return false;
	}

	public void b(ILibraryDataNode dataNode) {
	}

	public CsIcon bD_() {
		return null;
	}

	public boolean bO_() {
		return false;
	}

	public ILibraryDataNode p() {
		return null;
	}

	public void setUserObject(Object child) {
	}
}
