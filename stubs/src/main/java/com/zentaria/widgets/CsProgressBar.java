// Stand-in for the platform's com.zentaria.widgets.CsProgressBar: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsProgressBar {
	public CsProgressBar() {
	}

	public CsProgressBar(String a0, Object a1, int a2) {
	}

	public static class Orientation {
		public static final Object HORIZONTAL = null;

		public Orientation() {
		}
	}
}
