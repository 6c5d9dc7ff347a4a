// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_ViewFeature_stream_filter.map(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.List;
import java.util.stream.Collector;

public class Placeholder_ViewFeature_stream_filter_map {
	public Placeholder_ViewFeature_stream_filter_map() {
	}

	public Object collect(Collector<Object, ?, List<Object>> list) {
		return null;
	}
}
