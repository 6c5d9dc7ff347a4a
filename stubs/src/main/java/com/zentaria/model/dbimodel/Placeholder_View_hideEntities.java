// Placeholder for the unknown type of com.zentaria.model.dbimodel.View.hideEntities(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.Iterator;

public class Placeholder_View_hideEntities implements Iterable<HideGeom> {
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
		return null;
	}

	public String[] tags() {
		return null;
	}

	public Object uniquetag(String a0) {
		return null;
	}
}
