// Stand-in for the platform's com.zentaria.widgets.CsComboBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.classes.LabelData;
import com.zentaria.util.classes.WidgetInfo;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.recorder.RecorderCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

public class CsComboBox extends CsValueWidget implements CsFormRegistry.Field {
	private String[] items = new String[0];
	private int selected = -1;

	/** The selection listeners, told when a value is chosen. */
	private final java.util.List<ICsSelectionListener> selectionListeners = new java.util.ArrayList<>();

	public CsComboBox() {
	}

	public CsComboBox(String a0) {
		setWidgetTag(a0);
	}

	/** A choice among the values (shown by the labels), the first chosen. */
	public CsComboBox(String a0, String[] stringArray, String[] label) {
		setWidgetTag(a0);
		items = stringArray;
		selected = stringArray.length > 0 ? 0 : -1;
	}

	public String getFieldName() {
		return getTag();
	}

	public String getFieldText() {
		return getValue() + " " + java.util.Arrays.toString(items);
	}

	/** Chooses the typed value (one of the values) and tells the selection listeners. */
	public void typeText(String text) {
		if (!java.util.Arrays.asList(items).contains(text)) {
			throw new IllegalArgumentException(text + " is none of " + java.util.Arrays.toString(items));
		}
		setValue(text);
		for (ICsSelectionListener listener : new java.util.ArrayList<>(selectionListeners)) {
			listener.selectionChanged(new com.zentaria.widgets.events.CsSelectionEvent(this, new int[] {selected}));
		}
	}

	public void a(ICsSelectionListener iCsSelectionListener) {
	}

	public void a(String[] phn, String[] vald) {
		items = phn;
		selected = phn.length > 0 ? 0 : -1;
	}

	public void addListener(Object listener) {
		addSelectionListener(listener);
	}

	public void addSelectionListener(Object iCsSelectionListener) {
		if (iCsSelectionListener instanceof ICsSelectionListener) {
			selectionListeners.add((ICsSelectionListener) iCsSelectionListener);
		}
	}

	public void b(Object d) {
	}

	public void be() {
	}

	public void beginUpdate() {
	}

	public void bf() {
	}

	public void blockEvents() {
	}

	public void endUpdate() {
	}

	public void g_(boolean a0) {
	}

	public String getSelectedItem() {
		return getValue();
	}

	public String getSelectedTag() {
		return null;
	}

	public String getSelectedValue() {
		return getValue();
	}

	/** The chosen value. */
	public String getValue() {
		return selected >= 0 && selected < items.length ? items[selected] : null;
	}

	public void h(boolean a0) {
	}

	public RecorderCommand recordState(WidgetRecorder recorder) {
		return null;
	}

	public void setEnabled(boolean enable) {
	}

	/** The values to choose from (shown by the texts); the chosen one stays if it is among them. */
	public void setItems(String[] array, String[] a1) {
		String value = getValue();
		items = array.clone();
		selected = java.util.Arrays.asList(items).indexOf(value);
	}

	public void setLabelData(LabelData data) {
	}

	public void setProperties(Object withLabel) {
	}

	public void setRecordable(boolean a0) {
	}

	public void setSelectedIndex(int a0) {
	}

	public void setSelectedValue(Object a0) {
		setValue(String.valueOf(a0));
	}

	public void setValue(String currentContext) {
		int index = java.util.Arrays.asList(items).indexOf(currentContext);
		if (index >= 0) {
			selected = index;
		}
	}

	public void setVisibleState(boolean enable, boolean a1) {
	}

	public void setWidgetEnabled(boolean enabled) {
	}

	public void setWidgetInfo(WidgetInfo tooltip) {
	}

	public void unblockEvents() {
	}

	public String v() {
		items = new String[0];
		selected = -1;
		return null;
	}

	public int x() {
		return selected;
	}
}
