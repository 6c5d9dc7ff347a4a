// Stand-in for the platform's com.zentaria.util.interfaces.ComparisonTree: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

public class ComparisonTree extends InputTree {
	public ComparisonTree() {
	}
}
