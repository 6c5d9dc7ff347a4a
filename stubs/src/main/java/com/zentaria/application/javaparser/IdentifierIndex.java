// Stand-in for the platform's com.zentaria.application.javaparser.IdentifierIndex: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.javaparser;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;

public class IdentifierIndex {
	public IdentifierIndex() {
	}

	public boolean contains(String newTag) {
		return false;
	}

	public static IdentifierIndex create(Model modl, PropFeature gf) {
		return null;
	}
}
