// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseBehaviorParameterData: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

public class MouseBehaviorParameterData extends MouseBehaviorData {
	public MouseBehaviorParameterData() {
	}

	/** The parameters as set. */
	private final java.util.Map<String, Object> values = new java.util.HashMap<>();

	public boolean getBoolean(String a0) {
		return Boolean.TRUE.equals(values.get(a0));
	}

	public double getDouble(String a0) {
		return values.get(a0) instanceof Number ? ((Number) values.get(a0)).doubleValue() : 0;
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
		return values.get(a0) == null ? null : String.valueOf(values.get(a0));
	}

	public boolean hasParameter(String a0) {
		return values.containsKey(a0);
	}

	public void set(String a0, Object str) {
		values.put(a0, str);
	}

	public void setIntArray(String a0, int[] arrayOfInt2) {
	}
}
