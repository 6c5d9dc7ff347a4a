// Stand-in for the platform's com.zentaria.nativeutil.properties.BooleanProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class BooleanProp extends Property {
	public static final String[] ON_OFF_VALUES = null;

	public BooleanProp() {
	}

	public BooleanProp(String a0, String a1, boolean rememberPassword) {
		super(a0, a1, Property.PropertyType.BOOLEAN, rememberPassword);
	}

	public BooleanProp(String a0, String description, Boolean a2, boolean a3) {
	}

	public enum OnOff {
		OFF, ON;

		/** The on value: a group keyed by it is shown as one panel of its properties. */
		public static Placeholder_OnOff_a a = new Placeholder_OnOff_a("on");
	}
}
