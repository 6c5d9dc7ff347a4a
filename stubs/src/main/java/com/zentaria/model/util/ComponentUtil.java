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

	/** A component's space dimension type: its geometry's dimension and axisymmetry; 0D without a geometry. */
	public static SDimType getSDimType(Object currModelNode) {
		com.zentaria.model.dbimodel.GeomSequence geom = currModelNode instanceof ModelNode ? ((ModelNode) currModelNode).getGeom() : null;
		return geom == null ? SDimType.ZEROD : SDimType.getType(geom.getSDim(), geom.isAxisymmetric());
	}
}
