// Stand-in for the platform's com.zentaria.model.util.ComponentUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.ModelNode;

public class ComponentUtil {
	public ComponentUtil() {
	}

	public static MODEL_NODE_TYPES getModelNodeType(ModelNode parentModelNode) {
		return null;
	}

	public static SDimType getSDimType(Object currModelNode) {
		return null;
	}
}
