// Stand-in for the platform's com.zentaria.post.export.ExportBuilder: members that the GUI calls, with plain default behaviour.
package com.zentaria.post.export;

public class ExportBuilder {
	public ExportBuilder() {
	}

	public static class CustomPresetAction {
		public CustomPresetAction() {
		}

		public Object getType() {
			return null;
		}

		public static class Type {
			public static final Object NOT_FOR_DIALOG = null;

			public Type() {
			}
		}
	}
}
