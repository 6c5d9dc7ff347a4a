// Stand-in for the platform's com.zentaria.util.exceptions.FatalReInitializeException: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.exceptions;

public class FatalReInitializeException {
	public FatalReInitializeException() {
	}
}
