// Stand-in for the platform's com.zentaria.util.exceptions.CsCancelException: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.exceptions;

public class CsCancelException extends RuntimeException {
	public CsCancelException() {
	}
}
