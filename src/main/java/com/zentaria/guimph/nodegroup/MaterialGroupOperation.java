/*
 * Supplies material node group behaviour on top of the node group base: ungrouping uses the
 * material action type, the context menu is the material list menu from the material GUI
 * operation, and the parent object is a material list sub-model built for the group's context
 * node. Moves order only the entities already in the group.
 */
package com.zentaria.guimph.nodegroup;

import com.zentaria.guimph.actions.UngroupNodesAction;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.edit.operations.IGuiMaterialOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.SubModelFactory;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class MaterialGroupOperation extends GuiNodeGroupOperationBase {
	public MaterialGroupOperation(NodeGroupOperationID op) {
		super(op);
	}

	@Override
	protected UngroupNodesAction.Type getUngroupActionType() {
		return UngroupNodesAction.Type.MATERIAL;
	}

	@Override
	public CsMenuManager buildContextMenu(ContextInfo info, NodeGroup group, CsMenuManager menu, String prefix) {
		// The material GUI object comes from the operation manager and is cast; both boolean flags
		// are passed as false.
		final IGuiMaterialOperation operation = (IGuiMaterialOperation) GuiOperationManager.createSequenceData(OperationType.MATERIAL);
		return operation.createListContextMenu(menu, prefix, false, false);
	}

	/**
	 * Material groups add no actions of their own to the group menu.
	 */
	@Override
	public void addGroupSpecificActions(NodeGroup group, List<AbstractMap.SimpleEntry<String, List<CsActionInfo>>> menu) {
	}

	@Override
	public Object getParent(NodeGroup group, IModelDesktopDataModel model) {
		// The group's context is cast to ModelNode, so a material group needs a model node as its
		// context.
		return SubModelFactory.instance().createSubMaterialListFeatureData(model, (ModelNode) group.getContext());
	}

	@Override
	public List<ModelEntity> collectEntitiesToMove(NodeGroup group, List<ModelEntity> currentEntitiesInSameGroup, Map<String, List<ModelEntity>> groups, Map<String, List<ModelEntity>> groupToBuiltinnes) {
		// Only the entities already in the same group are ordered for the move; both maps are
		// ignored.
		return orderEntitiesForMove(group, currentEntitiesInSameGroup);
	}

	/**
	 * Leaves the groups in the order they were given.
	 */
	public void sortForMoveToMenu(List<NodeGroup> groups) {
	}
}
