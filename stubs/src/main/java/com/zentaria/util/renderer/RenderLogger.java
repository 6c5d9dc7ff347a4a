// Stand-in for the platform's com.zentaria.util.renderer.RenderLogger: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.renderer;

public class RenderLogger {
	public RenderLogger() {
	}

	public static void log(Object a0, String a1) {
	}

	public static void log(Object a0, String a1, Object[] a2) {
	}

	public static class ContentType {
		public static final Object DIAGRAM = null;

		public static final Object SELECTION = null;

		public ContentType() {
		}
	}
}
