// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_ViewFeature_stream.map(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.function.Function;

public class Placeholder_ViewFeature_stream_map {
	public Placeholder_ViewFeature_stream_map() {
	}

	public Placeholder_ViewFeature_stream_map_filter filter(Function<Object, Object> a0) {
		return null;
	}
}
