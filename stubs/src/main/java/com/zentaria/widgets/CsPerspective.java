// Stand-in for the platform's com.zentaria.widgets.CsPerspective: a named layout of view folders.
package com.zentaria.widgets;

public class CsPerspective extends PerspectiveObjectGroupContainer {
	private String name;

	public CsPerspective() {
	}

	public CsPerspective(String name, Object orientation) {
		super(name);
		this.name = name;
	}

	public Object getName() {
		return name;
	}

	public static class Orientation {
		public static final Object HORIZONTAL = "HORIZONTAL";

		public static final Object VERTICAL = "VERTICAL";

		public Orientation() {
		}
	}
}
