// Stand-in for the platform's com.zentaria.widgets.CsClipBoard: the system clipboard, holding the text put on it.
package com.zentaria.widgets;

public class CsClipBoard {
	public CsClipBoard() {
	}

	/** The text on the clipboard. */
	private String text;

	public String getContents() {
		return text;
	}

	private static CsClipBoard instance;

	public static CsClipBoard getInstance() {
		if (instance == null) {
			instance = new CsClipBoard();
		}
		return instance;
	}

	public String getText() {
		return text;
	}

	public void setContents(String string) {
		this.text = string;
	}
}
