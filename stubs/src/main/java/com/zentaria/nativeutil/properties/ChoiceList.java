// Stand-in for the platform's com.zentaria.nativeutil.properties.ChoiceList: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ChoiceList {
	public ChoiceList() {
	}

	/** The values and their descriptions, as given. */
	private String[] values;

	private String[] descriptions;

	public ChoiceList(String[] partNames, String[] partVariants) {
		this.values = partNames;
		this.descriptions = partVariants;
	}

	public String[] getValues() {
		return values;
	}

	public String[] getDescriptions() {
		return descriptions;
	}
}
