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

	/** The choice shown, with the choices of the property's check; its card panel shows the card of the choice. */
	public String getFieldText() {
		PropertyBinding property = getBoundProperty();
		if (cardPanel != null && property != null && cardPanel.hasCard(property.getString())) {
			cardPanel.showCard(property.getString());
		}
		String[] values = property == null ? null : property.getCheck().getAllowedValues();
		return values == null ? super.getFieldText() : super.getFieldText() + " (choices: " + String.join(", ", values) + ")";
	}

	/** A combo takes one of its choices, by value or by description; one of a list property several, separated by commas. */
	public void typeText(String text) {
		PropertyBinding property = getBoundProperty();
		String[] values = property == null ? null : property.getCheck().getAllowedValues();
		String[] descriptions = property == null ? null : property.getCheck().getDescriptions();
		if (values != null && property.getType() == com.zentaria.nativeutil.properties.Property.PropertyType.STRING_ARRAY) {
			for (String part : text.trim().isEmpty() ? new String[0] : text.trim().split("\\s*,\\s*")) {
				if (!java.util.Arrays.asList(values).contains(part)) {
					throw new IllegalArgumentException(getTag() + " takes some of: " + String.join(", ", values));
				}
			}
		} else if (values != null && !java.util.Arrays.asList(values).contains(text)) {
			int index = descriptions == null ? -1 : java.util.Arrays.asList(descriptions).indexOf(text);
			if (index < 0) {
				throw new IllegalArgumentException(getTag() + " takes one of: " + String.join(", ", values));
			}
			text = values[index];
		}
		super.typeText(text);
		applyEdit();
	}

	/** Bound to the form's item of its property, as the form attaches its widgets. */
	public void bindEntry(PropEntry entry) {
		if (entry instanceof PropWidgetHost) {
			attach((PropWidgetHost) entry);
		}
	}

	/** The list of a list property's combo: its choices. */
	public com.zentaria.widgets.CsWidget getWidget() {
		PropertyBinding property = getBoundProperty();
		if (property == null || property.getType() != com.zentaria.nativeutil.properties.Property.PropertyType.STRING_ARRAY) {
			return null;
		}
		return new com.zentaria.widgets.CsListBox(getTag(), null, null, property.getCheck().getAllowedValues(), property.getCheck().getDescriptions());
	}

	public void attach(PropWidgetHost ui) {
	}

	public void detach(PropWidgetHost ui) {
	}

	public PropertyBinding getProperty() {
		return getBoundProperty();
	}

	public void repopulate() {
	}

	public void setAccessibility(AccessibilityInfo tag) {
	}

	/** The cards the combo's choices show. */
	private CsCardPanel cardPanel;

	public void setCardPanel(CsCardPanel ccp) {
		cardPanel = ccp;
	}
}
