// Placeholder for the unknown type of com.zentaria.model.dbimodel.View.hideEntities(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.Iterator;

public class Placeholder_View_hideEntities implements Iterable<HideGeom> {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_View_hideEntities() {
	}

	public void clear() {
	}

	public HideGeom create(Object uniquetag) {
		return null;
	}

	public int index(String tag) {
		return 0;
	}

	public Iterator<HideGeom> iterator() {
		return null;
	}

	public Placeholder_View_hideEntities_stream stream() {
		return (Placeholder_View_hideEntities_stream) parts.computeIfAbsent("stream", k -> new Placeholder_View_hideEntities_stream());
	}

	public String[] tags() {
		return new String[0];
	}

	public Object uniquetag(String a0) {
		return null;
	}
}
