// Stand-in for the platform's com.zentaria.propwidgets.u: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class u extends n {
	public u() {
	}
}
