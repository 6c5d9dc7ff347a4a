// Stand-in for the platform's com.zentaria.widgets.CsCheckBoxTreeNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import java.util.List;

public class CsCheckBoxTreeNode<T> extends CsTreeNode<T> {
	public List<?> e;

	public CsCheckBoxTreeNode() {
	}

	public CsCheckBoxTreeNode(String tag, String text, CsIcon icon, boolean a3) {
	}

	public CsCheckBoxTreeNode(String tag, String text, CsIcon icon, boolean activateable, boolean openAutomatic) {
	}

	public boolean I() {
		return false;
	}

	public void b(boolean checked) {
	}

	public CsIcon bD_() {
		return null;
	}

	public boolean bO_() {
		return false;
	}

	public void setUserObject(Object child) {
	}
}
