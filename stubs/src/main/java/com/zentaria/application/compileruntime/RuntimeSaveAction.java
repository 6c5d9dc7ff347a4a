// Stand-in for the platform's com.zentaria.application.compileruntime.RuntimeSaveAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.compileruntime;

import java.io.Serializable;

public enum RuntimeSaveAction {
	ASK, EXCLUDE_RUNTIME;

	public Serializable propValue;

	public static RuntimeSaveAction fromPropValue(String string) {
		return null;
	}
}
