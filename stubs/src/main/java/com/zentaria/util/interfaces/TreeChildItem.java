// Stand-in for the platform's com.zentaria.util.interfaces.TreeChildItem: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;


public class TreeChildItem {
	public TreeChildItem() {
	}
}
