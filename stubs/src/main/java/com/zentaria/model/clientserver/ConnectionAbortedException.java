// Stand-in for the platform's com.zentaria.model.clientserver.ConnectionAbortedException: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.clientserver;

public class ConnectionAbortedException extends RuntimeException {
	public ConnectionAbortedException() {
	}
}
