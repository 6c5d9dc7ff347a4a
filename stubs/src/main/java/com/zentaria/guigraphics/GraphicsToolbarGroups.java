// Stand-in for the platform's com.zentaria.guigraphics.GraphicsToolbarGroups: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import java.util.List;

public class GraphicsToolbarGroups {
	/** The tags of the graphics toolbar groups the GUI has made (CsToolbarGroup), each once, in the order made. */
	public static final List<String> NAMES = new java.util.concurrent.CopyOnWriteArrayList<>();

	/** Keeps the tag of a group made. */
	public static void add(String tag) {
		((java.util.concurrent.CopyOnWriteArrayList<String>) NAMES).addIfAbsent(tag);
	}

	public GraphicsToolbarGroups() {
	}
}
