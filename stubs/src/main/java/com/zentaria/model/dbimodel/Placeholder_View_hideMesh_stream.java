// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_View_hideMesh.stream(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.function.Predicate;

public class Placeholder_View_hideMesh_stream {
	public Placeholder_View_hideMesh_stream() {
	}

	public Placeholder_HideDrawList_stream_filter filter(Predicate<HideMesh> predicate) {
		return null;
	}
}
