// Stand-in for the platform's com.zentaria.widgets.AbstractCsListBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class AbstractCsListBox {
	public AbstractCsListBox() {
	}

	public String[] getSelectedTags() {
		return new String[0];
	}

	public void setSelectedIndices(int[] a0) {
	}

	public enum SelectionMode {
		MULTIPLE, SINGLE;
	}

	public enum Size {
		AUTO, EXTRA_LARGE, LARGE, MEDIUM, MINIMUM, SMALL, DEFAULT, FILL, WIDE;

		public Object getPixels() {
			return null;
		}
	}
}
