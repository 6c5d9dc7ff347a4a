// Stand-in for the platform's com.zentaria.widgets.CsRadioButtonPanel: a choice among keys; typing a key selects it and tells the trigger listeners.
package com.zentaria.widgets;

import com.zentaria.gui.views.DialogViewInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CsRadioButtonPanel extends CsComboBox implements CsFormRegistry.Field {
	private String tag;

	private List<String> keys = new ArrayList<>();

	private String selectedKey;

	private final List<Object> triggerListeners = new ArrayList<>();

	public CsRadioButtonPanel() {
	}

	public CsRadioButtonPanel(String a0, Object a1, String[] array, String[] a3, boolean a4) {
		this(a0, a3, array);
	}

	public CsRadioButtonPanel(String a0, String[] a1, String[] a2) {
		tag = a0;
		setWidgetTag(a0);
		if (a1 != null) {
			keys = Arrays.asList(a1);
			selectedKey = a1.length > 0 ? a1[0] : null;
		}
	}

	public void addTriggerListener(DialogViewInfo a0) {
		triggerListeners.add(a0);
	}

	public String getSelectedKey() {
		return selectedKey;
	}

	public void setAccessibleInfo(Object setLabel) {
	}

	public void setSelectedKey(String a0) {
		selectedKey = a0;
	}

	public String getSelectedTag() {
		return selectedKey;
	}

	public String getSelectedValue() {
		return selectedKey;
	}

	/** Selects the key, when it is one of the keys. */
	public void setSelectedValue(Object a0) {
		if (keys.contains(String.valueOf(a0))) {
			selectedKey = String.valueOf(a0);
		}
	}

	public String getFieldName() {
		return tag;
	}

	public String getFieldText() {
		return selectedKey + " " + keys;
	}

	/** Selects the typed key (one of the keys) and tells the trigger listeners. */
	public void typeText(String text) {
		if (!keys.contains(text)) {
			throw new IllegalArgumentException(text + " is none of " + keys);
		}
		selectedKey = text;
		for (Object listener : new ArrayList<>(triggerListeners)) {
			((DialogViewInfo) listener).triggerActivated(new com.zentaria.widgets.events.CsTriggerEvent());
		}
	}
}
