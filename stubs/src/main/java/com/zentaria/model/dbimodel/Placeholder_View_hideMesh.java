// Placeholder for the unknown type of com.zentaria.model.dbimodel.View.hideMesh(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.Iterator;

public class Placeholder_View_hideMesh implements Iterable<HideMesh> {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_View_hideMesh() {
	}

	public void clear() {
	}

	public HideMesh create(Object uniquetag) {
		return null;
	}

	/** No mesh hide nodes: create makes none here. */
	public Iterator<HideMesh> iterator() {
		return java.util.Collections.emptyIterator();
	}

	public Placeholder_View_hideMesh_stream stream() {
		return (Placeholder_View_hideMesh_stream) parts.computeIfAbsent("stream", k -> new Placeholder_View_hideMesh_stream());
	}

	public String[] tags() {
		return new String[0];
	}

	public Object uniquetag(String a0) {
		return null;
	}
}
