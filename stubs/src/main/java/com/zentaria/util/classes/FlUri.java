// Stand-in for the platform's com.zentaria.util.classes.FlUri: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class FlUri {
	public FlUri() {
	}
}
