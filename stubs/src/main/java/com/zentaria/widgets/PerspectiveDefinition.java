// Stand-in for the platform's com.zentaria.widgets.PerspectiveDefinition: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import java.util.Collection;

public class PerspectiveDefinition {
	public PerspectiveDefinition() {
	}

	public PerspectiveDefinition(CsPerspective perspective) {
	}

	public Collection<? extends String> getOptionalViewIds() {
		return new java.util.ArrayList<>();
	}
}
