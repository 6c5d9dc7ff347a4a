// Stand-in for the platform's com.zentaria.util.classes.FileLocation: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class FileLocation {
	public FileLocation() {
	}
}
