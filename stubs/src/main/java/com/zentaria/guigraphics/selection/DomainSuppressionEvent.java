// Stand-in for the platform's com.zentaria.guigraphics.selection.DomainSuppressionEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.selection;

public class DomainSuppressionEvent {
	public DomainSuppressionEvent() {
	}
}
