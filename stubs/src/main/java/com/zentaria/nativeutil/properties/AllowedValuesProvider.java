// Stand-in for the platform's com.zentaria.nativeutil.properties.AllowedValuesProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public interface AllowedValuesProvider {
	public default String[] describeValid() {
		return null;
	}

	public default String[] getAllowedValues() {
		return null;
	}

	public default String[] getDescriptions() {
		return null;
	}

	public default void setAllowedValuesDependProps(String[] a0) {
	}
}
