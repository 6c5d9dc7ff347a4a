// Stand-in for the platform's com.zentaria.widgets.CsModelTreeContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsModelTreeContext extends ICsModelContext {
	public CsModelTreeContext() {
	}
}
