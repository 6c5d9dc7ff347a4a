// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseBehaviorParameterData: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

public class MouseBehaviorParameterData extends MouseBehaviorData {
	public MouseBehaviorParameterData() {
	}

	public boolean getBoolean(String a0) {
		return false;
	}

	public double getDouble(String a0) {
		return 0;
	}

	public int getDoubleArraySize(String posXRounded) {
		return 0;
	}

	public double getDoubleArrayValue(String posXRounded, int i) {
		return 0;
	}

	public int getInt(String a0) {
		return 0;
	}

	public int getIntArraySize(String posXRounded) {
		return 0;
	}

	public int getIntArrayValue(String posXRounded, int i) {
		return 0;
	}

	public String getString(String a0) {
		return null;
	}

	public boolean hasParameter(String a0) {
		return false;
	}

	public void set(String a0, Object str) {
	}

	public void setIntArray(String a0, int[] arrayOfInt2) {
	}
}
