// Stand-in for the platform's com.zentaria.widgets.CsPerspective: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsPerspective {
	public CsPerspective() {
	}

	public CsPerspective(String name, Object a1) {
	}

	public PerspectiveObjectGroupContainer addGroupContainer(String a0, Object a1, double[] coords) {
		return null;
	}

	public PerspectiveObjectViewContainer addViewContainer(String a0, double[] a1) {
		return null;
	}

	public Object getName() {
		return null;
	}

	public static class Orientation {
		public static final Object HORIZONTAL = null;

		public static final Object VERTICAL = null;

		public Orientation() {
		}
	}
}
