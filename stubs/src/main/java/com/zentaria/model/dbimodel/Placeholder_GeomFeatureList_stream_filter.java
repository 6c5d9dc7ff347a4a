// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_GeomFeatureList_stream.filter(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class Placeholder_GeomFeatureList_stream_filter {
	public Placeholder_GeomFeatureList_stream_filter() {
	}

	public Stream<ModelEntity> filter(Consumer<Object> a0) {
		return null;
	}

	public Optional<? extends FunctionFeature> findFirst() {
		return null;
	}

	public void forEach(Consumer<ModelEntity> a0) {
	}
}
