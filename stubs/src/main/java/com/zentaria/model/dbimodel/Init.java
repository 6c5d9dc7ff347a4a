// Stand-in for the platform's com.zentaria.model.dbimodel.Init: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Init extends ExpressionBase {
	public Init() {
	}
}
