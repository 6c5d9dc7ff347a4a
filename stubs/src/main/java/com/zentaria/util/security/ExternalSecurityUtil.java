// Stand-in for the platform's com.zentaria.util.security.ExternalSecurityUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.security;

public enum ExternalSecurityUtil {
	INSTANCE;

	public void reset() {
	}
}
