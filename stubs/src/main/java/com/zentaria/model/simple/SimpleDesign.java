// Stand-in for the platform's com.zentaria.model.simple.SimpleDesign: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.simple;

public class SimpleDesign {
	public SimpleDesign() {
	}
}
