// Stand-in for the platform's com.zentaria.core.protection.RuntimeProtection: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.protection;

import java.io.IOException;

public class RuntimeProtection {
	public RuntimeProtection() {
	}

	public static void setActive(boolean a0) throws IOException {
	}
}
