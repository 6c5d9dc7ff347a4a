// Stand-in for the platform's com.zentaria.api.ZentariaApiException: members that the GUI calls, with plain default behaviour.
package com.zentaria.api;

public class ZentariaApiException extends RuntimeException {
	public ZentariaApiException() {
	}

	public ZentariaApiException(String a0) {
	}
}
