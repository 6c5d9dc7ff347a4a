// Stand-in for the platform's com.zentaria.widgets.CsProgressBar: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsProgressBar extends CsWidget {
	public CsProgressBar() {
	}

	public CsProgressBar(String a0, Object a1, int a2) {
		setWidgetTag(a0);
	}

	/** The value shown, out of the maximum. */
	private int value;

	public int getMaximum() {
		return 100;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int total) {
		value = total;
	}

	public static class Orientation {
		public static final Object HORIZONTAL = null;

		public Orientation() {
		}
	}
}
