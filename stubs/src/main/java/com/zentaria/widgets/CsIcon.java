// Stand-in for the platform's com.zentaria.widgets.CsIcon: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import java.io.Serializable;
import java.net.URL;

public class CsIcon implements Serializable {
	public CsIcon() {
	}

	public CsIcon(Object icon) {
	}

	public CsIcon addDecoration(Object a0) {
		return null;
	}

	public boolean exists() {
		return false;
	}

	public Object getDecorations() {
		return null;
	}

	public String getName() {
		return null;
	}

	public URL getURL() {
		return null;
	}

	public enum Decoration {
		GROUP, INACTIVE, SELECTED, WARNING;

		public static final Object MODIFIED = null;

		public static Object l;
	}
}
