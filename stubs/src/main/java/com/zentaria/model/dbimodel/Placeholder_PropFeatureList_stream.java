// Placeholder for the unknown type of com.zentaria.model.dbimodel.PropFeatureList.stream(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.function.Consumer;

public class Placeholder_PropFeatureList_stream {
	public Placeholder_PropFeatureList_stream() {
	}

	public void forEach(Consumer<Object> a0) {
	}
}
