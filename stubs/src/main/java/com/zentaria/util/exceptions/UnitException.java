// Stand-in for the platform's com.zentaria.util.exceptions.UnitException: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.exceptions;

public class UnitException extends RuntimeException {
	public UnitException() {
	}
}
