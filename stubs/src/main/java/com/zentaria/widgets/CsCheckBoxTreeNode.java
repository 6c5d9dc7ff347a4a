// Stand-in for the platform's com.zentaria.widgets.CsCheckBoxTreeNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import java.util.List;

public class CsCheckBoxTreeNode<T> extends CsTreeNode<T> {
	/** Ticked. */
	private boolean checked;

	public CsCheckBoxTreeNode() {
	}

	public CsCheckBoxTreeNode(String tag, String text, CsIcon icon, boolean a3) {
		super(tag, text, icon, a3);
	}

	public CsCheckBoxTreeNode(String tag, String text, CsIcon icon, boolean activateable, boolean openAutomatic) {
		super(tag, text, icon, openAutomatic);
	}

	public void b(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setUserObject(Object child) {
		super.setUserObject(child);
	}
}
