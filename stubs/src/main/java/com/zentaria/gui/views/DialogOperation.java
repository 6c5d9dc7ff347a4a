// Stand-in for the platform's com.zentaria.gui.views.DialogOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

public interface DialogOperation {
	public void undoOperation();
}
