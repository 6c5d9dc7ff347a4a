// Stand-in for the platform's com.zentaria.application.util.MethodEditorHelper: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

public class MethodEditorHelper extends MethodCodeSearch {
	public MethodEditorHelper() {
	}
}
