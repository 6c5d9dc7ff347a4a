// Stand-in for the platform's com.zentaria.model.operations.operationID.NodeGroupOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.ModelEntity;

public enum NodeGroupOperationID {
	APP_DECLARATION, APP_EVENT, APP_FORM, APP_INPUT_OUTPUT, APP_METHOD, DEFINITIONS, GLOBALDEFINITIONS, MATERIAL, PHYSICS, PHYSICS_BUILDER, PHYSICS_BUILDER_AUX, PHYSICS_BUILDER_MAKER, PHYSICS_BUILDER_SELECTION, RESULTS;

	public static NodeGroupOperationID fromOperationID(String idStr) {
		return null;
	}

	public Object getContext(ModelEntity modelEntity) {
		return null;
	}

	public String getIcon() {
		return null;
	}

	public String id() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public boolean isOfType(Object sibling) {
		return false;
	}

	public String shortName() {
		return null;
	}
}
