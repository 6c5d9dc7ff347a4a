// Stand-in for the platform's com.zentaria.model.dbimodel.HideDrawList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class HideDrawList implements Iterable<HideDraw> {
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
		return null;
	}

	public String[] tags() {
		return null;
	}

	public Object uniquetag(String a0) {
		return null;
	}
}
