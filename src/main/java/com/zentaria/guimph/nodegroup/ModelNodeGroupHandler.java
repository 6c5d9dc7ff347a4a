/*
 * Handles definition node groups that belong to a ModelNode: tree placement, context menus, drop
 * checks and splitting an untyped group into per-list children. Grouping mode and entity filters
 * come from the group's model node rather than the model. createListFeatureData turns a list into
 * common-list, coordinate-system or generic list feature data; resolveFeatureData and getChildren
 * both rely on it. For the VARIABLE_UTILITIES sublist, membership also takes in entities of the
 * model's massProp list. warnBeforeUngrouping scans later untyped groups of the same model node
 * for coordinate systems or common features that override selections. It then reports whether any
 * of this group's own entities of that kind share such a dimension.
 */
package com.zentaria.guimph.nodegroup;

import com.zentaria.core.nodegroup.DefinitionsNodeGroupOperation;
import com.zentaria.guimph.actions.UngroupNodesAction;
import com.zentaria.model.dbimodel.CommonList;
import com.zentaria.model.dbimodel.Coordsys;
import com.zentaria.model.dbimodel.CoordsysList;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.NodeGroupList;
import com.zentaria.model.dbimodel.ProbeFeatureList;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.definitions.CoordSysDefinitions;
import com.zentaria.model.definitions.DefinitionsContext;
import com.zentaria.model.definitions.IDefinitionsList;
import com.zentaria.model.definitions.SubCoordsysModelEntityList;
import com.zentaria.model.definitions.SubListModelEntityList;
import com.zentaria.model.dnd.CopyPasteDragAndDropInfo;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.featuredata.GlobalFeatureData;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.ISubDefinitionsFeatureData;
import com.zentaria.model.featuredata.SubCommonListFeatureData;
import com.zentaria.model.featuredata.SubCoordsysListFeatureData;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.featuredata.SubModelFactory;
import com.zentaria.model.featuredata.SubModelListFeatureData;
import com.zentaria.model.featuredata.SubNodeGroupFactory;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.model.operations.ICommonFeatureOperation;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class ModelNodeGroupHandler extends NodeGroupDropHandler {

    public ModelNodeGroupHandler(NodeGroupOperationID operationID) {
        super(operationID);
    }

    @Override //information and menu
    public CsMenuManager buildContextMenu(ContextInfo contextInfo, NodeGroup ng,
                                          CsMenuManager toolBar, String id) {
        ContextInfo newContextInfo = contextInfo;
        // A typed group gets its menu from the feature data resolved as if grouping by type. The
        // provider for that context must implement ISubDefinitionsFeatureData.
        if (!"none".equals(ng.getString("type"))) {
            Object root = resolveFeatureData(ng, contextInfo.getDesktopDataModel(), true);
            newContextInfo = new ContextInfo(root, contextInfo.getDesktop(), contextInfo.getDesktopDataModel());
        }
        ISubDefinitionsFeatureData fd = (ISubDefinitionsFeatureData) newContextInfo.getDesktopDataModel()
            .getFeatureDataProvider(newContextInfo.getContext());
        return fd.createContextMenu(newContextInfo, toolBar, id, ng, false);
    }

    @Override
    public List<?> getChildren(NodeGroup ng, IModelDesktopDataModel desktopDataModel) {
        ModelNode modelNode = (ModelNode) ng.getContext();
        // The grouping setting is read from the model node, so it can differ between model nodes
        // of one model.
        if (modelNode.groupByType() && "none".equals(ng.getString("type")) && ng.size() > 0) {
            // We check all containers that are definition lists
            // if all content of the general group contents node group belongs to same list
            // that node should show as group,
            // otherwise it gets one child group for each list with content in it
            ProbeFeatureList massProps = ng.getModel().massProp();
            DefinitionsNodeGroupOperation ngOperation = (DefinitionsNodeGroupOperation) ng.getOperation();
            List<ModelEntityList<? extends ModelEntity>> lists = ngOperation.getDefinitionsLists(ng);
            boolean hasList = false;
            for (ModelEntityList list : lists) {
                // massProp is skipped because membershipPredicate folds its entities into the
                // VARIABLE_UTILITIES sublist.
                if (list == massProps) {
                    continue;
                }
                Predicate<ModelEntity> membInList = membershipPredicate(list, modelNode);
                if (ng.stream().allMatch(membInList)) {
                    hasList = true;
                    break;
                }
            }
            if (!hasList) {
                List<Object> children = new ArrayList<>();
                for (ModelEntityList list : lists) {
                    if (list == massProps) {
                        continue;
                    }
                    Predicate<ModelEntity> membInList = membershipPredicate(list, modelNode);
                    if (ng.stream().anyMatch(membInList)) {
                        // Each child wraps the feature data createListFeatureData builds for the
                        // list, the same object resolveFeatureData would give a typed group of
                        // that list.
                        children.add(SubNodeGroupFactory.instance().createSubDefinitionsGroupFeatureData(
                            desktopDataModel, ng, createListFeatureData(desktopDataModel, modelNode, list)));
                    }
                }
                return children;
            }
        }
        return super.getChildren(ng, desktopDataModel);
    }

    /**
     * An entity belongs to the list when its container is the list's base list and it passes the
     * list's SUBLIST filter for this model node. For VARIABLE_UTILITIES, massProp entities passing
     * their own filter also count.
     */
    private Predicate<ModelEntity> membershipPredicate(ModelEntityList<? extends ModelEntity> list, ModelNode modelNode) {
        ModelEntityList baseList = ((IDefinitionsList) list).getBaseList();
        Predicate<ModelEntity> membInList = (ModelEntity e) -> e.getContainer() == baseList;
        membInList = membInList.and(((IDefinitionsList) list).getDefinitionsInfo()
            .getEntityFilter(DefinitionsContext.SUBLIST, modelNode));
        if (list instanceof SubListModelEntityList &&
            ((SubListModelEntityList) list).getSubListID() == ICommonFeatureID.SubListID.VARIABLE_UTILITIES) {
            ProbeFeatureList plist = modelNode.getModel().massProp();
            Predicate<ModelEntity> pListFilter = (ModelEntity e) -> e.getContainer() == plist;
            pListFilter = pListFilter.and(((IDefinitionsList) plist).getDefinitionsInfo()
                .getEntityFilter(DefinitionsContext.SUBLIST, modelNode));
            membInList = membInList.or(pListFilter);
        }
        return membInList;
    }

    @Override
    public Object getParent(NodeGroup ng, IModelDesktopDataModel desktop) {
        return resolveFeatureData(ng, desktop, ((ModelNode) ng.getContext()).groupByType());
    }

    @Override
    protected Object resolveFeatureData(NodeGroup ng, IModelDesktopDataModel desktop, boolean isGroupByType) {
        ModelNode modelNode = (ModelNode) ng.getContext();
        // Untyped groups always hang under the model node's sub-definitions root.
        if ("none".equals(ng.getString("type"))) {
            return SubModelFactory.instance().createSubDefinitionFeatureData(desktop, modelNode);
        } else {
            DefinitionsNodeGroupOperation ngOperation = (DefinitionsNodeGroupOperation) ng.getOperation();
            ModelEntityList<? extends ModelEntity> list = ngOperation.getGroupList(ng);
            // When not grouping by type, a list that is not always-grouped places its groups under
            // the model node root. Otherwise they go under the list's own feature data.
            if (!isGroupByType && !((IDefinitionsList) list).getDefinitionsInfo().isAlwaysGrouped()) {
                return SubModelFactory.instance().createSubDefinitionFeatureData(desktop, modelNode);
            }
            return createListFeatureData(desktop, modelNode, list);
        }
    }

    private SubModelListFeatureData createListFeatureData(IModelDesktopDataModel desktop, ModelNode modelNode,
                                                          ModelEntityList<? extends ModelEntity> list) {
        // Sublists map to common-list feature data by their id, and coordinate-system lists to
        // coordinate-system feature data. Every other list goes through the generic factory.
        if (list instanceof SubListModelEntityList) {
            ICommonFeatureID.SubListID id = ((SubListModelEntityList) list).getSubListID();
            return SubModelFactory.instance().createCommonListFeatureData(id, desktop, modelNode);
        } else if (list instanceof SubCoordsysModelEntityList) {
            return SubModelFactory.instance().createSubCoordsysListFeatureData(desktop, modelNode);
        }
        return SubModelFactory.instance().createFromList(list, desktop, modelNode);
    }

    @Override
    protected void addGroupSpecificActions(NodeGroup ng, List<AbstractMap.SimpleEntry<String, List<CsActionInfo>>> actions) {
        addMoveActions(ng, actions, false);
    }

    @Override
    protected UngroupNodesAction.Type getUngroupActionType() {
        return UngroupNodesAction.Type.DEFINITIONS;
    }

    public boolean canDropAndMoveNodeGroup(CopyPasteDragAndDropInfo draggedEntites, Object source,
                                           NodeGroup dropTarget, Object dropTargetNext) {
        // Sources that are global feature data, and targets of other operations, are refused. The
        // target's model node supplies the grouping mode and filter context.
        if (NodeGroupOperationID.DEFINITIONS.isOfType(dropTarget) && !(source instanceof GlobalFeatureData)) {
            ModelNode modelNode = (ModelNode) dropTarget.getContext();
            return canAcceptDropTarget(draggedEntites, source, dropTarget, dropTargetNext,
                modelNode.groupByType(), modelNode);
        }
        return false;
    }

    public boolean canDropAndMoveNodeGroupInBranch(Object source,
                                                   NodeGroup dropTarget, Object dropTargetNext) {
        IDefinitionsList list;
        ModelNode modelNode = (ModelNode) dropTarget.getContext();
        // The source is mapped to the definitions list it stands for, looked up on the target's
        // model node. A source that is neither kind checked here must be a
        // SubModelListFeatureData.
        if (source instanceof SubCommonListFeatureData) {
            ICommonFeatureID.SubListID id = ((SubCommonListFeatureData) source).getSubListID();
            list = (IDefinitionsList) modelNode.getSubEntityList(id);
        } else if (source instanceof SubCoordsysListFeatureData) {
            list = (IDefinitionsList) modelNode.getSubEntityList(CoordSysDefinitions.CoordsysSublistID.COORDSYS);
        } else {
            list = (IDefinitionsList) ((SubModelListFeatureData) source).getList();
        }

        String dropTargetBranch = list.getDefinitionsInfo().getBranchType();
        String ngType = dropTarget.getString("type");
        // A typed target matches only its own branch type. An untyped target passes only if all of
        // its entities belong to the list, which is trivially true when it is empty.
        if (dropTargetBranch.equals(ngType)) {
            return true;
        } else if (!"none".equals(ngType)) {
            return false;
        }

        ModelEntityList baseList = list.getBaseList();
        Predicate<ModelEntity> membInList = (ModelEntity e) -> e.getContainer() == baseList;
        membInList = membInList.and(list.getDefinitionsInfo()
            .getEntityFilter(DefinitionsContext.SUBLIST, modelNode));
        return dropTarget.stream().allMatch(membInList);
    }

    @Override
    public boolean isSameContext(NodeGroup ng, Object context) {
        // The context must be a SubDefinitionsFeatureData. Groups match only when both refer to
        // the identical model node.
        return ng.getContext() == ((SubDefinitionsFeatureData) context).getModelNode();
    }

    /**
     * Returns true when ungrouping this group would touch coordinate systems or common features
     * whose selection dimension is also overridden by entities in a later untyped group of the
     * same model node.
     */
    @Override
    public boolean warnBeforeUngrouping(NodeGroup ng, boolean groupByType) {
        ModelNode modelNode = (ModelNode) ng.getContext();
        DefinitionsNodeGroupOperation ngOperation = (DefinitionsNodeGroupOperation) ng.getOperation();
        List<ModelEntityList<? extends ModelEntity>> lists = ngOperation.getDefinitionsLists(ng);
        CoordsysList csysList = ng.getModel().coordSystem();
        CommonList commonList = ng.getModel().common();
        // We check all containers that are definition lists
        for (ModelEntityList list : lists) {
            ModelEntityList baseList = ((IDefinitionsList) list).getBaseList();
            // Only lists whose base list is the coordinate-system list or the common-feature list
            // can produce a warning.
            if (baseList != csysList && baseList != commonList) {
                continue;
            }
            // check if coordinate systems or common features currently have overrides
            Set<ModelEntity> overriding = new HashSet<>();
            // Flags indexed by selection dimension 0 to 3. A negative dimension sets no flag.
            boolean[] overriden = new boolean[4];
            NodeGroupList ngList = ng.getModel().nodeGroup();
            int ngInd = ngList.index(ng.tag());
            Predicate<ModelEntity> membInList = (ModelEntity e) -> e.getContainer() == baseList;
            membInList = membInList.and(((IDefinitionsList) list).getDefinitionsInfo()
                .getEntityFilter(DefinitionsContext.SUBLIST, modelNode));
            // Only later groups of the same operation and model node that are untyped are scanned.
            // Their position after this group in the node group list is what matters.
            for (int ngi = ngInd + 1; ngi < ngList.size(); ngi++) {
                NodeGroup nextNg = (NodeGroup) ngList.get(ngi);
                if (!NodeGroupOperationID.DEFINITIONS.isOfType(nextNg) || nextNg.getContext() != modelNode ||
                    !"none".equals(nextNg.getString("type"))) {
                    continue;
                }
                nextNg.stream().filter(membInList).forEach((ModelEntity me) -> {
                    // An entity overrides when it is a coordinate system with a selection, or a
                    // common feature whose operation has an override filter. It is remembered, and
                    // its dimension is flagged.
                    if (me.getContainer() == csysList && ((Coordsys) me).hasSelection() || me.getContainer() == commonList && ((ICommonFeatureOperation) ((PropFeature) me).getOperation()).hasOverrideFilter()) {
                        overriding.add(me);
                        int dim = ((SelectionEntity) me).selection().getDim();
                        if (dim >= 0) {
                            overriden[dim] = true;
                        }
                    }
                });
            }
            if (overriding.size() > 0) {
                for (int i = 0; i < ng.size(); i++) {
                    // Every entity of the group must be a SelectionEntity, or this cast fails.
                    SelectionEntity e = (SelectionEntity) ng.get(i);
                    if (membInList.test(e)) {
                        int dim = -1;
                        if (e.getContainer() == csysList && ((Coordsys) e).hasSelection() || e.getContainer() == commonList && ((ICommonFeatureOperation) ((PropFeature) e).getOperation()).hasOverrideFilter())
                            dim = e.selection().getDim();
                        // Example: a later group holds a coordinate system with a dimension-2
                        // selection, and this group holds one too. Without grouping by type that
                        // alone returns true. With grouping by type, true is returned only if one
                        // of the remembered entities appears among those overriding this entity's
                        // domain.
                        if (dim >= 0 && overriden[dim]) {
                            if (!groupByType) {
                                return true;
                            }
                            // The overriding entities are read from the domain status of the
                            // selection filter at the selection's input dimension.
                            if (e.selection().getSelectionFilter().getDomainStatus(
                                e.selection().inputDimension(), true)
                                .getOverriddenBy().values().stream().anyMatch(overriding::contains)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // No qualifying list, or no shared overridden dimension, means no warning.
        return false;
    }
}
