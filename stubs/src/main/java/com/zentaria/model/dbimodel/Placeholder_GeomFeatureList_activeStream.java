// Placeholder for the unknown type of com.zentaria.model.dbimodel.GeomFeatureList.activeStream(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.function.Predicate;

public class Placeholder_GeomFeatureList_activeStream {
	public Placeholder_GeomFeatureList_activeStream() {
	}

	public Placeholder_GeomFeatureList_activeStream_filter filter(Predicate<ProbeFeature> predicate) {
		return null;
	}
}
