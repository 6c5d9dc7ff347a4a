// Stand-in for the platform's com.zentaria.widgets.CsIcon: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import java.io.Serializable;
import java.net.URL;

public class CsIcon implements Serializable {
	public CsIcon() {
	}

	/** The icon's file name and the decorations added to it. */
	private String name;

	private final java.util.List<Object> decorations = new java.util.ArrayList<>();

	public CsIcon(Object icon) {
		name = icon == null ? null : String.valueOf(icon);
	}

	public CsIcon addDecoration(Object a0) {
		decorations.add(a0);
		return this;
	}

	public boolean exists() {
		return false;
	}

	public Object getDecorations() {
		return decorations;
	}

	public String getName() {
		return name;
	}

	public URL getURL() {
		return null;
	}

	public enum Decoration {
		GROUP, INACTIVE, SELECTED, WARNING, MODIFIED;

		public static Object l;
	}
}
