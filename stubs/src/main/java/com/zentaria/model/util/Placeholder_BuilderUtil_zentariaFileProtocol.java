// Placeholder for the unknown type of com.zentaria.model.util.BuilderUtil.zentariaFileProtocol: replace it with the real type.
package com.zentaria.model.util;

import java.util.regex.Matcher;

public class Placeholder_BuilderUtil_zentariaFileProtocol {
	public Placeholder_BuilderUtil_zentariaFileProtocol() {
	}

	public Matcher matcher(String group) {
		return null;
	}
}
