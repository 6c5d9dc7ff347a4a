// Stand-in for the platform's com.zentaria.util.application.CsBaseApplication: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.application;

public class CsBaseApplication {
	public CsBaseApplication() {
	}

	public void runExternalClass(ClassLoader classLoader, Object a1, Object a2, boolean a3) {
	}
}
