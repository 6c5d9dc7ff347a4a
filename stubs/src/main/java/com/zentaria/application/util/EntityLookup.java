// Stand-in for the platform's com.zentaria.application.util.EntityLookup: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;

public class EntityLookup {
	public EntityLookup() {
	}

	public static ModelEntity findEntity(Object a0, Model model, String argument, Object a3) {
		return null;
	}
}
