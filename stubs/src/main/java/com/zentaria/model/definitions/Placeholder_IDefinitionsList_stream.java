// Placeholder for the unknown type of com.zentaria.model.definitions.IDefinitionsList.stream(): replace it with the real type.
package com.zentaria.model.definitions;

import java.util.function.Consumer;

public class Placeholder_IDefinitionsList_stream {
	public Placeholder_IDefinitionsList_stream() {
	}

	public boolean anyMatch(Consumer<Object> a0) {
		return false;
	}
}
