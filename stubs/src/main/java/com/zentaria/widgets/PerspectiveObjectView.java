// Stand-in for the platform's com.zentaria.widgets.PerspectiveObjectView: one view place of a perspective, by view id, with its flags.
package com.zentaria.widgets;

public class PerspectiveObjectView {
	private String id;

	private boolean visible;

	private boolean optional;

	public PerspectiveObjectView() {
	}

	public PerspectiveObjectView(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/** Shown when the perspective is laid out. */
	public boolean isVisible() {
		return visible;
	}

	public boolean isOptional() {
		return optional;
	}

	public PerspectiveObjectView setClosable(boolean closable) {
		return this;
	}

	public PerspectiveObjectView setContentType(Object contentType) {
		return this;
	}

	public PerspectiveObjectView setMovable(boolean movable) {
		return this;
	}

	public PerspectiveObjectView setOptional(boolean optional) {
		this.optional = optional;
		return this;
	}

	public PerspectiveObjectView setSelected(boolean selected) {
		return this;
	}

	public PerspectiveObjectView setStyle(String style) {
		return this;
	}

	public PerspectiveObjectView setTitleVisible(boolean titleVisible) {
		return this;
	}

	public PerspectiveObjectView setToolbarVisible(boolean toolbarVisible) {
		return this;
	}

	public PerspectiveObjectView setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public static class ContentType {
		public static final Object APPLICATION_EDITOR = "APPLICATION_EDITOR";

		public static final Object FULL_WINDOW = "FULL_WINDOW";

		public static final Object GRAPHICS = "GRAPHICS";

		public static final Object PROGRESS = "PROGRESS";

		public static final Object REPORT = "REPORT";

		public static final Object TEST_RUNNER = "TEST_RUNNER";

		public ContentType() {
		}
	}
}
