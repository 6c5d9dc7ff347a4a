// Placeholder for the unknown type of com.zentaria.model.dbimodel.ViewFeature.stream(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;

public class Placeholder_ViewFeature_stream {
	public Placeholder_ViewFeature_stream() {
	}

	public boolean allMatch(Predicate<ModelEntity> membInList) {
		// Always false here, while Stream.allMatch gives true when there are no elements.
		return false;
	}

	public boolean anyMatch(Predicate<? super ModelEntity> a0) {
		return false;
	}

	public List<Object> collect(Collector<Object, ? extends Object, List<Object>> list) {
		return new java.util.ArrayList<>();
	}

	public Placeholder_ViewFeature_stream_filter filter(Predicate<? extends PropFeature> unchangedCommentFilter) {
		return null;
	}

	public void forEach(Consumer<? super ModelEntity> a0) {
	}

	public Placeholder_ViewFeature_stream_map map(Function<Object, Object> a0) {
		return null;
	}
}
