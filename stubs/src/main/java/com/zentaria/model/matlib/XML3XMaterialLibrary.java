// Stand-in for the platform's com.zentaria.model.matlib.XML3XMaterialLibrary: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class XML3XMaterialLibrary {
	public XML3XMaterialLibrary() {
	}

	public String getRawDescription() {
		return null;
	}
}
