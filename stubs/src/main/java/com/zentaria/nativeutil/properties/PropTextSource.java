// Stand-in for the platform's com.zentaria.nativeutil.properties.PropTextSource: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropTextSource {
	public PropTextSource() {
	}

	public static class Context {
		public Context() {
		}
	}
}
