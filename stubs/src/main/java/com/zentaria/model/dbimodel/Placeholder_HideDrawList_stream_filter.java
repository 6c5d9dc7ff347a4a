// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_HideDrawList_stream.filter(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_HideDrawList_stream_filter {
	public Placeholder_HideDrawList_stream_filter() {
	}

	public long count() {
		return 0;
	}
}
