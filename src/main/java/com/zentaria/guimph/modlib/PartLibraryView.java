/*
 * Part library window registered under the part_library id, with a PartLibraryViewHelper doing the
 * browsing. It returns the same resource key for both descriptions and a fixed icon.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.widgets.CsIcon;

public class PartLibraryView extends ApplicationLibraryView {
	public static final String ID = "part_library";
	public static final String TITLE = "Part_libraries";
	public static final CsIcon ICON = new CsIcon("window_part_library.png");
	static final String typeName = "parts";

	public PartLibraryView() {
		super("part_library", new PartLibraryViewHelper());
	}

	@Override
	public String getDescription() {
		return "Part_libraries";
	}

	@Override
	public String getWindowDescription() {
		return "Part_libraries";
	}

	@Override
	public CsIcon getWindowIcon() {
		return ICON;
	}
}
