// Stand-in for the platform's com.zentaria.widgets.PerspectiveDefinition: what a perspective holds, read from its layout.
package com.zentaria.widgets;

import java.util.Collection;
import java.util.stream.Collectors;

public class PerspectiveDefinition {
	private CsPerspective perspective;

	public PerspectiveDefinition() {
	}

	public PerspectiveDefinition(CsPerspective perspective) {
		this.perspective = perspective;
	}

	public Collection<? extends String> getOptionalViewIds() {
		return perspective == null ? new java.util.ArrayList<>()
				: perspective.getAllViews().stream().filter(PerspectiveObjectView::isOptional).map(PerspectiveObjectView::getId).collect(Collectors.toList());
	}
}
