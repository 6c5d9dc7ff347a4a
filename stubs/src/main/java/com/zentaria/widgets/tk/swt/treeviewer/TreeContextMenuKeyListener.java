// Stand-in for the platform's com.zentaria.widgets.tk.swt.treeviewer.TreeContextMenuKeyListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.tk.swt.treeviewer;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

public class TreeContextMenuKeyListener implements KeyListener {
	public TreeContextMenuKeyListener() {
	}

	public TreeContextMenuKeyListener(MenuManager contextMenuManager) {
	}

	public void keyPressed(KeyEvent arg0) {
	}

	public void keyReleased(KeyEvent arg0) {
	}
}
