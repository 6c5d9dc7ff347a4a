// Stand-in for the platform's com.zentaria.util.exceptions.UnknownEntityException: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.exceptions;

public class UnknownEntityException extends RuntimeException {
	public UnknownEntityException() {
	}
}
