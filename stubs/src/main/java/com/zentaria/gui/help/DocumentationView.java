// Stand-in for the platform's com.zentaria.gui.help.DocumentationView: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.help;

public class DocumentationView {
	public DocumentationView() {
	}

	public static boolean isOpen() {
		return false;
	}
}
