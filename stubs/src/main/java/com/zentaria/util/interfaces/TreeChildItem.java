// Stand-in for the platform's com.zentaria.util.interfaces.TreeChildItem: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

import org.eclipse.jface.action.ToolBarManager;

public class TreeChildItem extends ToolBarManager {
	public TreeChildItem() {
	}
}
