// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_ViewFeature_stream_map.filter(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ViewFeature_stream_map_filter {
	public Placeholder_ViewFeature_stream_map_filter() {
	}

	public Placeholder_ViewFeature_stream_map_filter_findFirst findFirst() {
		return null;
	}
}
