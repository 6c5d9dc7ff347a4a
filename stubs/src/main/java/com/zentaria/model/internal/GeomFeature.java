// Stand-in for the platform's com.zentaria.model.internal.GeomFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.dbimodel.LocalSelection;

public class GeomFeature extends com.zentaria.model.dbimodel.GeomFeature {
	public GeomFeature() {
	}
}
