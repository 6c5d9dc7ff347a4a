// Stand-in for the platform's com.zentaria.util.classes.FontSpec: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class FontSpec {
	public FontSpec() {
	}

	public FontSpec(String family, int size) {
	}

	public static int getDefaultSize() {
		return 0;
	}

	public String getFamily() {
		return null;
	}

	public int getSize() {
		return 0;
	}
}
