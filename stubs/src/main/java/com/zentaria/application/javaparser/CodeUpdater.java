// Stand-in for the platform's com.zentaria.application.javaparser.CodeUpdater: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.javaparser;

import com.zentaria.model.dbimodel.PropFeature;

public class CodeUpdater {
	public CodeUpdater() {
	}

	/** Sets the method's code (its "code" property). */
	public static void setCode(PropFeature gf, String newMethod) {
		gf.set("code", newMethod);
	}
}
