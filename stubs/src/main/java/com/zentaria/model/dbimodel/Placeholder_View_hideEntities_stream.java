// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_View_hideEntities.stream(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.function.Predicate;

public class Placeholder_View_hideEntities_stream {
	public Placeholder_View_hideEntities_stream() {
	}

	public Placeholder_HideDrawList_stream_filter filter(Predicate<HideGeom> predicate) {
		return null;
	}
}
