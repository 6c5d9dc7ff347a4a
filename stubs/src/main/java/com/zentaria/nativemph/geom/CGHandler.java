// Stand-in for the platform's com.zentaria.nativemph.geom.CGHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativemph.geom;

public class CGHandler {
	public CGHandler() {
	}
}
