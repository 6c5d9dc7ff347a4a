// Stand-in for the platform's com.zentaria.widgets.PerspectiveObjectView: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class PerspectiveObjectView {
	public PerspectiveObjectView() {
	}

	public PerspectiveObjectView(String a0) {
	}

	public void setContentType(Object a0) {
	}

	public static class ContentType {
		public static final Object APPLICATION_EDITOR = null;

		public static final Object FULL_WINDOW = null;

		public static final Object GRAPHICS = null;

		public static final Object PROGRESS = null;

		public static final Object REPORT = null;

		public static final Object TEST_RUNNER = null;

		public ContentType() {
		}
	}
}
