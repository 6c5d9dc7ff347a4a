// Stand-in for the platform's com.zentaria.application.javaparser.DeclarationResolver: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.javaparser;

import com.zentaria.model.dbimodel.Model;

public class DeclarationResolver {
	public DeclarationResolver() {
	}

	public static String[] resolve(Model modl, String newName) {
		return new String[0];
	}
}
