// Stand-in for the platform's com.zentaria.model.dbimodel.HideDrawList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class HideDrawList implements Iterable<HideDraw> {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public HideDrawList() {
	}

	public java.util.Iterator<HideDraw> iterator() {
		return java.util.Collections.emptyIterator();
	}

	public void clear() {
	}

	public HideDraw create(Object uniquetag) {
		return null;
	}

	public Placeholder_HideDrawList_stream stream() {
		return (Placeholder_HideDrawList_stream) parts.computeIfAbsent("stream", k -> new Placeholder_HideDrawList_stream());
	}

	public String[] tags() {
		return new String[0];
	}

	public Object uniquetag(String a0) {
		return null;
	}
}
