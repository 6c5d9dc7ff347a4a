// Stand-in for the platform's com.zentaria.propwidgets.PropOperations: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropOperations {
	public PropOperations() {
	}

	public static class Operation {
		public Operation() {
		}

		public void perform() {
		}
	}
}
