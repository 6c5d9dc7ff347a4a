// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_ViewFeature_stream.filter(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

public class Placeholder_ViewFeature_stream_filter {
	public Placeholder_ViewFeature_stream_filter() {
	}

	public Stream<ModelEntity> filter(Consumer<Object> a0) {
		return null;
	}

	public Optional<? extends FunctionFeature> findFirst() {
		// Null here, while Stream.findFirst gives an empty Optional and never null.
		return null;
	}

	public void forEach(Consumer<ModelEntity> a0) {
	}

	public Placeholder_ViewFeature_stream_filter_map map(Function<? super PropFeature, ? extends Object> a0) {
		return null;
	}
}
