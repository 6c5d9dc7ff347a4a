// Stand-in for the platform's com.zentaria.model.history.ComponentSyntaxUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.history;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbmodel.ModelComponentEntityList;

public class ComponentSyntaxUtil {
	public ComponentSyntaxUtil() {
	}

	public static ModelComponentEntityList<?> getComponentList(PrimitiveModelEntity dst, ModelEntity copy, Object a2) {
		return null;
	}

	public static class Context {
		public static final Object ACCESS = null;

		public Context() {
		}
	}
}
