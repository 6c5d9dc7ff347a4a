// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_ViewFeature_stream_map.filter(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ViewFeature_stream_map_filter {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_ViewFeature_stream_map_filter() {
	}

	public Placeholder_ViewFeature_stream_map_filter_findFirst findFirst() {
		return (Placeholder_ViewFeature_stream_map_filter_findFirst) parts.computeIfAbsent("findFirst", k -> new Placeholder_ViewFeature_stream_map_filter_findFirst());
	}
}
