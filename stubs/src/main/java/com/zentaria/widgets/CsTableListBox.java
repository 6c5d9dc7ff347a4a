// Stand-in for the platform's com.zentaria.widgets.CsTableListBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.ICsSelectionListener;

public class CsTableListBox {
	public CsTableListBox() {
	}

	public static class CsIconTextListBox {
		public CsIconTextListBox() {
		}

		public CsIconTextListBox(String a0, AbstractCsListBox.Size a1, Object a2, AbstractCsListBox.SelectionMode a3) {
		}

		public void addKeyListener(Object enterKeyListener) {
		}

		public void addMouseListener(Object mouseDoubleClickListener) {
		}

		public void addSelectionListener(ICsSelectionListener a0) {
		}

		public void beginUpdate() {
		}

		public void endUpdate() {
		}

		public void setAutoScroll(boolean a0) {
		}

		public void setBorderVisible(boolean a0) {
		}

		public void setFocusable(boolean a0) {
		}

		public void setGrow(boolean a0, boolean a1) {
		}

		public void setItems(String[] array, CsTableListBox.IconStringArrayPair[] items) {
		}

		public void setRowHeight(Object pixels) {
		}

		public void setSelectedIndices(int[] a0) {
		}

		public void setStyleClass(String a0) {
		}
	}

	public static class CsMultilineListBox {
		public CsMultilineListBox() {
		}

		/** The list's tag, item values, rows and selected rows (files helper). */
		private String tag;

		private String[] values = new String[0];

		private int[] selected = new int[0];

		public CsMultilineListBox(String a0, Object a1, Object a2, AbstractCsListBox.SelectionMode a3) {
			this.tag = a0;
		}

		public void addKeyListener(CsKeyAdapter csKeyAdapter) {
		}

		public void addMouseListener(CsMouseAdapter csMouseAdapter) {
		}

		public void addSelectionListener(AbstractView a0) {
		}

		public int getItemCount() {
			return values.length;
		}

		public int[] getSelectedIndices() {
			return selected.clone();
		}

		public String[] getSelectedValues() {
			return java.util.Arrays.stream(selected).mapToObj(i -> values[i]).toArray(String[]::new);
		}

		public void setFillSpace(boolean a0, boolean a1) {
		}

		public void setHeaderVisible(boolean a0) {
		}

		/** Shows the rows, one line each: "<tag>[i]: first line | next line ...". */
		public void setItems(String[] array, String[][] tableRowValues) {
			values = array.clone();
			selected = new int[0];
			for (int i = 0; i < tableRowValues.length; i++) {
				com.zentaria.gui.DesktopConsole.show(tag + "[" + i + "]: " + String.join(" | ", tableRowValues[i]));
			}
		}

		public void setSelectedIndices(int[] a0) {
			selected = a0.clone();
		}
	}

	public static class IconStringArrayPair {
		public IconStringArrayPair() {
		}

		public IconStringArrayPair(CsIcon icon, String[] a1) {
		}
	}
}
