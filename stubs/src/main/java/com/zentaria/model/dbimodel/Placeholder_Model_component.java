// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.component(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.Iterator;
import java.util.function.Consumer;

public class Placeholder_Model_component {
	public Placeholder_Model_component() {
	}

	public void forEach(Consumer<? super ModelNode> a0) {
	}

	public String[][] insert(String path, String[] selection2, String[] selectedNames) {
		return null;
	}

	public Iterator<ModelNode> iterator() {
		return null;
	}
}
