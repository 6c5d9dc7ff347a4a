// Stand-in for the platform's com.zentaria.widgets.CsListBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.propwidgets.PropListBox;
import com.zentaria.util.classes.LabelReference;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsKeyListener;
import com.zentaria.widgets.events.ICsMouseListener;

public class CsListBox extends CsWidget {
	public CsListBox() {
	}

	public CsListBox(String a0, AbstractCsListBox.Size a1, AbstractCsListBox.Size a2, AbstractCsListBox.SelectionMode selectionMode) {
	}

	public CsListBox(String a0, AbstractCsListBox.Size a1, AbstractCsListBox.Size a2, String[] a3, String[] a4) {
	}

	public void addFocusListener(ICsFocusListener focusHandlerListener) {
	}

	public void addKeyListener(ICsKeyListener iCsKeyListener) {
	}

	public void addMouseListener(Object rightClickListener) {
	}

	public void addSelectionListener(Object a0) {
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
		return 0;
	}

	public Object getItemDisplayStrings() {
		return null;
	}

	public String[] getItems() {
		return new String[0];
	}

	public AbstractCsListBox.SelectionMode getSelectMode() {
		return null;
	}

	public int[] getSelectedIndices() {
		return new int[0];
	}

	public String[] getSelectedItems() {
		return new String[0];
	}

	public String[] getSelectedTags() {
		return new String[0];
	}

	public String[] getSelectedValues() {
		return new String[0];
	}

	public String[] getSelection() {
		return new String[0];
	}
	public String getTag() {
		return null;
	}

	public String[] getValues(int[] selectedIndices) {
		return new String[0];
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
	}

	public void setSelectedTags(String[] array) {
	}

	public void setSelectedValues(String[] allSel) {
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
