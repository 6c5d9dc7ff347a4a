// Stand-in for the platform's com.zentaria.util.exceptions.FlProgressException: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.exceptions;

public class FlProgressException extends RuntimeException {
	public FlProgressException() {
	}
}
