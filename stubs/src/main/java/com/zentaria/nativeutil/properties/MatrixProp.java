// Stand-in for the platform's com.zentaria.nativeutil.properties.MatrixProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import java.io.Serializable;
import java.util.function.Function;

public class MatrixProp {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public MatrixProp() {
	}

	public void addSideEffect(SideEffect a0) {
	}

	public Placeholder_MatrixProp_annotate annotate() {
		return (Placeholder_MatrixProp_annotate) parts.computeIfAbsent("annotate", k -> new Placeholder_MatrixProp_annotate());
	}

	public int getColumnCount() {
		return 0;
	}

	public Serializable getDescription() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String[][] getStringMatrix() {
		return null;
	}

	public Placeholder_MatrixProp_getType getType() {
		return null;
	}

	public void set(Object intMatrix) {
	}

	public void setColumnCount(Object max) {
	}
}
