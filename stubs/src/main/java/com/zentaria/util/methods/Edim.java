// Stand-in for the platform's com.zentaria.util.methods.Edim: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class Edim {
	public Edim() {
	}

	public static String toDisplayString(int tag, int edim, boolean a2) {
		return null;
	}
}
