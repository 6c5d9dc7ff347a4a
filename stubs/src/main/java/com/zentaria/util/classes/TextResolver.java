// Stand-in for the platform's com.zentaria.util.classes.TextResolver: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class TextResolver {
	public TextResolver() {
	}

	public Object resolve(String label) {
		return null;
	}
}
