// Stand-in for the platform's com.zentaria.widgets.CsListBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.propwidgets.PropListBox;
import com.zentaria.util.classes.LabelReference;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsKeyListener;
import com.zentaria.widgets.events.ICsMouseListener;

public class CsListBox extends CsWidget implements CsFormRegistry.Field {
	/** The items' keys and the selected items' places. */
	private String[] itemKeys = new String[0];

	private int[] selected = new int[0];

	public CsListBox() {
	}

	private AbstractCsListBox.SelectionMode selectionMode;

	public CsListBox(String a0, AbstractCsListBox.Size a1, AbstractCsListBox.Size a2, AbstractCsListBox.SelectionMode selectionMode) {
		setWidgetTag(a0);
		this.selectionMode = selectionMode;
	}

	public CsListBox(String a0, AbstractCsListBox.Size a1, AbstractCsListBox.Size a2, String[] a3, String[] a4) {
		setWidgetTag(a0);
		itemKeys = a3;
	}

	public String getFieldName() {
		return getTag();
	}

	/** The selected keys, then all keys: "prod2 [prod1, prod2]". */
	public String getFieldText() {
		StringBuilder text = new StringBuilder();
		for (int index : selected) {
			text.append(itemKeys[index]).append(' ');
		}
		return text + java.util.Arrays.toString(itemKeys);
	}

	/** Typing selects the items of the keys given, separated by commas or spaces (none for an empty text). */
	public void typeText(String text) {
		java.util.List<String> keys = java.util.Arrays.asList(itemKeys);
		java.util.List<Integer> chosen = new java.util.ArrayList<>();
		for (String key : text.trim().isEmpty() ? new String[0] : text.trim().split("[,\\s]+")) {
			if (!keys.contains(key)) {
				throw new IllegalArgumentException(key + " is none of " + keys);
			}
			chosen.add(keys.indexOf(key));
		}
		selected = chosen.stream().mapToInt(Integer::intValue).toArray();
		for (com.zentaria.widgets.events.ICsSelectionListener listener : new java.util.ArrayList<>(selectionListeners)) {
			listener.selectionChanged(new com.zentaria.widgets.events.CsSelectionEvent(this, selected.clone()));
		}
	}

	/** The selection listeners, told when rows are chosen. */
	private final java.util.List<com.zentaria.widgets.events.ICsSelectionListener> selectionListeners = new java.util.ArrayList<>();

	public void addFocusListener(ICsFocusListener focusHandlerListener) {
	}

	public void addKeyListener(ICsKeyListener iCsKeyListener) {
	}

	public void addMouseListener(Object rightClickListener) {
	}

	public void addSelectionListener(Object a0) {
		if (a0 instanceof com.zentaria.widgets.events.ICsSelectionListener && !selectionListeners.contains(a0)) {
			selectionListeners.add((com.zentaria.widgets.events.ICsSelectionListener) a0);
		}
	}

	public void beginUpdate() {
	}

	public void deselectIndices(int[] array) {
	}

	public void deselectValues(String[] array) {
	}

	public void endUpdate() {
	}

	public void ensureSelectionVisible() {
	}

	public int getItemCount() {
		return itemKeys.length;
	}

	public Object getItemDisplayStrings() {
		return null;
	}

	public String[] getItems() {
		return itemKeys.clone();
	}

	public AbstractCsListBox.SelectionMode getSelectMode() {
		return selectionMode;
	}

	public int[] getSelectedIndices() {
		return selected.clone();
	}

	public String[] getSelectedItems() {
		return getSelectedValues();
	}

	/** The keys (tags) of the selected items. */
	public String[] getSelectedTags() {
		return getSelectedValues();
	}

	/** The keys of the selected items. */
	public String[] getSelectedValues() {
		return java.util.Arrays.stream(selected).mapToObj(i -> itemKeys[i]).toArray(String[]::new);
	}

	public String[] getSelection() {
		return new String[0];
	}

	public String[] getValues(int[] selectedIndices) {
		return java.util.Arrays.stream(selectedIndices).mapToObj(i -> itemKeys[i]).toArray(String[]::new);
	}

	public void refresh() {
	}

	public void removeAllItems() {
	}

	public void removeFocusListener(ICsFocusListener focusHandlerListener) {
	}

	public void removeMouseListener(ICsMouseListener focusHandlerListener) {
	}

	public void selectIndices(int[] array) {
	}

	public void selectValues(String[] array) {
	}

	public void setBorderVisible(boolean a0) {
	}

	public void setDefaultKeysEnabled(boolean a0) {
	}

	public void setEditable(boolean a0) {
	}

	public void setExpandable(boolean a0) {
	}

	public void setFitToContents(boolean a0) {
	}

	public void setFocus() {
	}

	public void setItems(String[] array, String[] strArr) {
		itemKeys = array;
		selected = new int[0];
	}

	public void setLabel(LabelReference nameStrategy) {
	}

	public void setMultiSelect(boolean a0) {
	}

	public void setOwner(PropListBox a0) {
	}

	public void setRowCount(Object rowCount) {
	}

	public void setSelectedIndices(int[] a0) {
		selected = a0.clone();
	}

	public void setSelectedTags(String[] array) {
	}

	public void setSelectedValues(String[] allSel) {
		java.util.List<String> keys = java.util.Arrays.asList(itemKeys);
		selected = java.util.Arrays.stream(allSel).mapToInt(keys::indexOf).filter(i -> i >= 0).toArray();
	}

	public void setShowCheckBoxes(boolean a0) {
	}

	public static class SelectionMode {
		public static final AbstractCsListBox.SelectionMode DEFAULT = null;

		public static final AbstractCsListBox.SelectionMode MULTIPLE = null;

		public SelectionMode() {
		}
	}

	public static class Size {
		public static final AbstractCsListBox.Size DEFAULT = null;

		public static final AbstractCsListBox.Size FILL = null;

		public static final AbstractCsListBox.Size LARGE = null;

		public Size() {
		}
	}
}
