// Stand-in for the platform's com.zentaria.widgets.CsClipBoard: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.library.LibraryResourceUtil;

public class CsClipBoard {
	public CsClipBoard() {
	}

	public static LibraryResourceUtil a() {
		return null;
	}

	public String getContents() {
		return null;
	}

	private static CsClipBoard instance;

	public static CsClipBoard getInstance() {
		if (instance == null) {
			instance = new CsClipBoard();
		}
		return instance;
	}

	public String getText() {
		return null;
	}

	public void setContents(String string) {
	}
}
