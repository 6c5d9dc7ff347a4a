// Stand-in for the platform's com.zentaria.model.internal.GeomSequence: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.dbimodel.ReducedModel;
import com.zentaria.nativeutil.data.RenderDrawEdit2D;

public class GeomSequence extends com.zentaria.model.dbimodel.GeomSequence {
	public GeomSequence() {
	}

	public GeomFeature getFeatureOfObject(Object tag) {
		return null;
	}
}
