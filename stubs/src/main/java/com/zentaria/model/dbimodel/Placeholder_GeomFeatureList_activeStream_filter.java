// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_GeomFeatureList_activeStream.filter(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collector;

public class Placeholder_GeomFeatureList_activeStream_filter {
	public Placeholder_GeomFeatureList_activeStream_filter() {
	}

	public List<ModelNode> collect(Collector<Object, ? extends Object, List<Object>> list) {
		return new java.util.ArrayList<>();
	}

	public void forEach(Consumer<Object> a0) {
	}
}
