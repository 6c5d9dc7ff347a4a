// Placeholder for the unknown type of com.zentaria.applapi.variables.VariableProvider.FramePrefix.frame(): replace it with the real type.
package com.zentaria.applapi.variables;

public class Placeholder_FramePrefix_frame {
	public Placeholder_FramePrefix_frame() {
	}

	public Object descr() {
		return null;
	}
}
