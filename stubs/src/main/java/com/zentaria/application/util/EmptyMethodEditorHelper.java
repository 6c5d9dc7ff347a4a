// Stand-in for the platform's com.zentaria.application.util.EmptyMethodEditorHelper: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

public class EmptyMethodEditorHelper extends MethodEditorHelper {
	public EmptyMethodEditorHelper() {
	}
}
