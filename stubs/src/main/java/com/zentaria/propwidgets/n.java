// Stand-in for the platform's com.zentaria.propwidgets.n: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class n {
	public n() {
	}

	public void bm_() {
	}
}
