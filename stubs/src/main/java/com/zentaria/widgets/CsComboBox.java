// Stand-in for the platform's com.zentaria.widgets.CsComboBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.classes.LabelData;
import com.zentaria.util.classes.WidgetInfo;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.recorder.RecorderCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

public class CsComboBox extends CsWidget {
	private String[] items = new String[0];
	private int selected = -1;

	public CsComboBox() {
	}

	public CsComboBox(String a0) {
	}

	public CsComboBox(String a0, String[] stringArray, String[] label) {
	}

	public void a(ICsSelectionListener iCsSelectionListener) {
	}

	public void a(String[] phn, String[] vald) {
		items = phn;
		selected = phn.length > 0 ? 0 : -1;
	}

	public void addListener(Object listener) {
	}

	public void addSelectionListener(Object iCsSelectionListener) {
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
		return null;
	}

	public String getSelectedTag() {
		return null;
	}

	public String getSelectedValue() {
		return null;
	}

	public String getValue() {
		return null;
	}

	public void h(boolean a0) {
	}

	public RecorderCommand recordState(WidgetRecorder recorder) {
		return null;
	}

	public void setEnabled(boolean enable) {
	}

	public void setItems(String[] array, String[] a1) {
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
	}

	public void setValue(String currentContext) {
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
