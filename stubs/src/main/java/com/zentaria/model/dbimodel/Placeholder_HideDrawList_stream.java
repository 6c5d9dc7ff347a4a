// Placeholder for the unknown type of com.zentaria.model.dbimodel.HideDrawList.stream(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.function.Predicate;

public class Placeholder_HideDrawList_stream {
	public Placeholder_HideDrawList_stream() {
	}

	public Placeholder_HideDrawList_stream_filter filter(Predicate<HideDraw> predicate) {
		return null;
	}
}
