// Stand-in for the platform's com.zentaria.nativeutil.data.StyleData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class StyleData {
	public StyleData() {
	}

	public StyleData(Object a0) {
	}

	public StyleData(Object a0, boolean a1) {
	}

	public String[] getStrings() {
		return new String[0];
	}

	public StyleData.Type getType() {
		return null;
	}

	public void setBoxedValue(Boolean valueOf) {
	}

	public void setValue(boolean v) {
	}

	public void setValue(Boolean valueOf) {
	}

	public void update(boolean compress) {
	}

	public enum Type {
		TITLE;

		public static final Object PHYSICS_FEATURE_STATE = null;

		public static final Object UPDATE_GRAPHICS = null;
	}
}
