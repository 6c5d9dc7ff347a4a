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

		public CsMultilineListBox(String a0, Object a1, Object a2, AbstractCsListBox.SelectionMode a3) {
		}

		public void addKeyListener(CsKeyAdapter csKeyAdapter) {
		}

		public void addMouseListener(CsMouseAdapter csMouseAdapter) {
		}

		public void addSelectionListener(AbstractView a0) {
		}

		public int getItemCount() {
			return 0;
		}

		public int[] getSelectedIndices() {
			return new int[0];
		}

		public String[] getSelectedValues() {
			return new String[0];
		}

		public void setFillSpace(boolean a0, boolean a1) {
		}

		public void setHeaderVisible(boolean a0) {
		}

		public void setItems(String[] array, String[][] tableRowValues) {
		}

		public void setSelectedIndices(int[] a0) {
		}
	}

	public static class IconStringArrayPair {
		public IconStringArrayPair() {
		}

		public IconStringArrayPair(CsIcon icon, String[] a1) {
		}
	}
}
