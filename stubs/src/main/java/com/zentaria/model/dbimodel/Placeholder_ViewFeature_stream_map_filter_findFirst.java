// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_ViewFeature_stream_map_filter.findFirst(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ViewFeature_stream_map_filter_findFirst {
	public Placeholder_ViewFeature_stream_map_filter_findFirst() {
	}

	public Object orElse(ModelNode get) {
		return null;
	}
}
