// Stand-in for the platform's com.zentaria.widgets.CsTableListBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;

/**
 * In this stub, the icon-text list keeps tags, joined row texts and selected indices, and tells
 * its selection listeners of each change. The multiline list keeps values and selection and prints
 * its rows to the console.
 */
public class CsTableListBox {
	public CsTableListBox() {
	}

	/** A list of rows (icon and texts) by tag; typing a row's tag or text selects it (files helper). */
	public static class CsIconTextListBox extends AbstractCsListBox implements CsFormRegistry.Field {
		private String tag;

		private String[] tags = new String[0];

		private String[] texts = new String[0];

		private int[] selected = new int[0];

		private final java.util.List<ICsSelectionListener> selectionListeners = new java.util.ArrayList<>();

		public CsIconTextListBox() {
		}

		public CsIconTextListBox(String a0, AbstractCsListBox.Size a1, Object a2, AbstractCsListBox.SelectionMode a3) {
			tag = a0;
		}

		public void addKeyListener(Object enterKeyListener) {
		}

		public void addMouseListener(Object mouseDoubleClickListener) {
		}

		public void addSelectionListener(ICsSelectionListener a0) {
			selectionListeners.add(a0);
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
			tags = array.clone();
			texts = java.util.Arrays.stream(items).map(item -> String.join(" | ", item.texts)).toArray(String[]::new);
			selected = new int[0];
		}

		public void setRowHeight(Object pixels) {
		}

		@Override
		public String[] getSelectedTags() {
			return java.util.Arrays.stream(selected).mapToObj(i -> tags[i]).toArray(String[]::new);
		}

		/** A change of the selected rows is told to the selection listeners. */
		@Override
		public void setSelectedIndices(int[] a0) {
			// Setting the same indices again tells no listener.
			if (java.util.Arrays.equals(selected, a0)) {
				return;
			}
			selected = a0.clone();
			CsSelectionEvent event = new CsSelectionEvent() {
				@Override
				public Object getSource() {
					return CsIconTextListBox.this;
				}

				@Override
				public int[] getSelectedIndices() {
					return selected.clone();
				}
			};
			for (ICsSelectionListener listener : new java.util.ArrayList<>(selectionListeners)) {
				listener.selectionChanged(event);
			}
		}

		public void setStyleClass(String a0) {
		}

		public String getFieldName() {
			return tag;
		}

		/** The selected tags, then the rows: "open [recentfiles: Recent, open: Browse]". */
		public String getFieldText() {
			StringBuilder rows = new StringBuilder();
			for (int i = 0; i < tags.length; i++) {
				rows.append(i == 0 ? "" : ", ").append(tags[i]).append(": ").append(texts[i]);
			}
			return String.join(" ", getSelectedTags()) + " [" + rows + "]";
		}

		/** Selects the row whose tag or text is typed. */
		public void typeText(String text) {
			// A row's tag is tested before its text, and the first row matching either one wins.
			for (int i = 0; i < tags.length; i++) {
				if (text.equals(tags[i]) || text.equals(texts[i])) {
					setSelectedIndices(new int[] { i });
					return;
				}
			}
			throw new IllegalArgumentException("No row " + text + " in " + tag + ": [" + String.join(", ", tags) + "]");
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
				// The rows only go to the console; the list keeps just the values array.
				com.zentaria.gui.DesktopConsole.show(tag + "[" + i + "]: " + String.join(" | ", tableRowValues[i]));
			}
		}

		public void setSelectedIndices(int[] a0) {
			selected = a0.clone();
		}
	}

	public static class IconStringArrayPair {
		private String[] texts = new String[0];

		public IconStringArrayPair() {
		}

		public IconStringArrayPair(CsIcon icon, String[] a1) {
			texts = a1;
		}
	}
}
