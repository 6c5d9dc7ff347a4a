// Stand-in for the platform's com.zentaria.model.operations.operationID.NodeGroupOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.ModelEntity;

public enum NodeGroupOperationID {
	APP_DECLARATION, APP_EVENT, APP_FORM, APP_INPUT_OUTPUT, APP_METHOD, DEFINITIONS, GLOBALDEFINITIONS, MATERIAL, PHYSICS, PHYSICS_BUILDER, PHYSICS_BUILDER_AUX, PHYSICS_BUILDER_MAKER, PHYSICS_BUILDER_SELECTION, RESULTS;

	public static NodeGroupOperationID fromOperationID(String idStr) {
		for (NodeGroupOperationID id : values()) {
			if (id.id().equals(idStr)) {
				return id;
			}
		}
		return null;
	}

	/**
	 * The context a group of this kind holding the entity has: for DEFINITIONS the component of an entity of a definitions
	 * list, for GLOBALDEFINITIONS the model of one in no component; null when the entity cannot be in such a group.
	 */
	public Object getContext(ModelEntity modelEntity) {
		com.zentaria.model.dbimodel.Model model = modelEntity.getModel();
		if (model == null || !(modelEntity.getContainer() instanceof com.zentaria.model.definitions.IDefinitionsList)) {
			return null;
		}
		com.zentaria.model.dbimodel.ModelNode component = modelEntity.model() == null ? null : model.modelNode().get(modelEntity.model());
		if (this == DEFINITIONS) {
			return component;
		}
		return this == GLOBALDEFINITIONS && component == null ? model : null;
	}

	public String getIcon() {
		return null;
	}

	public String id() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	/** True for this kind's operation id, or a group made with it. */
	public boolean isOfType(Object sibling) {
		return id().equals(sibling instanceof com.zentaria.model.dbimodel.PropFeature ? ((com.zentaria.model.dbimodel.PropFeature) sibling).getOperationID() : sibling);
	}

	/** The prefix of the tags of new groups. */
	public String shortName() {
		return "grp";
	}
}
