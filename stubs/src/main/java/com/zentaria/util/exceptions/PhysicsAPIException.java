// Stand-in for the platform's com.zentaria.util.exceptions.PhysicsAPIException: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.exceptions;

public class PhysicsAPIException extends RuntimeException {
	public PhysicsAPIException() {
	}

	public PhysicsAPIException(String a0) {
	}
}
