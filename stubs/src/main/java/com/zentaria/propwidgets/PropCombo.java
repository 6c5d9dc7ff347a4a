// Stand-in for the platform's com.zentaria.propwidgets.PropCombo: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.util.classes.AccessibilityInfo;
import com.zentaria.widgets.CsCardPanel;

public class PropCombo extends PropFormWidget implements PropWidgetHost {
	public PropCombo() {
	}

	public PropCombo(String name) {
		super(name);
	}

	public PropCombo(String name, boolean recalc) {
		super(name);
	}

	public PropCombo(String name, int kvsType, boolean recalc) {
		super(name);
	}

	protected void applyEdit() {
	}

	public void attach(PropWidgetHost ui) {
	}

	public void detach(PropWidgetHost ui) {
	}

	public PropertyBinding getProperty() {
		return null;
	}

	public void repopulate() {
	}

	public void setAccessibility(AccessibilityInfo tag) {
	}

	public void setCardPanel(CsCardPanel ccp) {
	}
}
