// Stand-in for the platform's com.zentaria.propwidgets.PropTextBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropTextBlock {
	public PropTextBlock() {
	}

	public PropTextBlock(String label) {
	}
}
