// Stand-in for the platform's com.zentaria.nativeutil.properties.NameValidator: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import java.util.List;

public interface NameValidator {
	List<String> describeValid();

	String[] getAllowedValues();

	String[] getDescriptions();

	UnitCheck getUnit();

	boolean isMultipleEdit();

	boolean isValid(String newTag);
}
