// Stand-in for the platform's com.zentaria.nativeutil.data.IRenderData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class IRenderData {
	public IRenderData() {
	}

	public static class Type {
		public static Object WorkPlane;

		public Type() {
		}
	}
}
