// Stand-in for the platform's com.zentaria.applapi.variables.VariableDefinition: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi.variables;

import com.zentaria.applapi.util.ArrayShape;
import com.zentaria.propwidgets.PropertySet;

public class VariableDefinition {
	public VariableDefinition() {
	}

	public VariableDefinition(ArrayShape arrayShape, Object a1, String varName, int[] dims) {
	}

	public VariableDefinition(String var) {
	}

	public VariableDefinition a(int[] a0) {
		return null;
	}

	public String e() {
		return null;
	}

	public int b() {
		return 0;
	}
}
