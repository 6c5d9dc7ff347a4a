// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_GeomFeatureList_stream.map(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_GeomFeatureList_stream_map {
	public Placeholder_GeomFeatureList_stream_map() {
	}
}
