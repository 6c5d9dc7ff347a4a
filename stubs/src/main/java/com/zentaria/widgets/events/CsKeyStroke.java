// Stand-in for the platform's com.zentaria.widgets.events.CsKeyStroke: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsKeyStroke {
	public static final int CTRL_MASK = 2;

	public CsKeyStroke() {
	}
}
