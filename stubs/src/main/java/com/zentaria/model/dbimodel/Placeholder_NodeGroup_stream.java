// Placeholder for the unknown type of com.zentaria.model.dbimodel.NodeGroup.stream(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collector;

public class Placeholder_NodeGroup_stream {
	public Placeholder_NodeGroup_stream() {
	}

	public boolean allMatch(Predicate<ModelEntity> membInList) {
		return false;
	}

	public boolean anyMatch(Predicate<ModelEntity> membInList) {
		return false;
	}

	public List<Object> collect(Collector<Object, ? extends Object, List<Object>> list) {
		return null;
	}

	public void forEach(Consumer<Object> a0) {
	}
}
