// Stand-in for the platform's com.zentaria.nativeutil.properties.NameValidator: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import java.util.List;

public class NameValidator extends CompositeCheck {
	public NameValidator() {
	}

	public List<String> describeValid() {
		return null;
	}

	public String[] getAllowedValues() {
		return null;
	}

	public String[] getDescriptions() {
		return null;
	}

	public UnitCheck getUnit() {
		return null;
	}

	public boolean isMultipleEdit() {
		return false;
	}

	public boolean isValid(String newTag) {
		return false;
	}
}
