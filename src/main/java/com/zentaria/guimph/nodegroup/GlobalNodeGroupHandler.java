/*
 * Places global-definition node groups in the tree, builds their context menus and checks
 * drag-and-drop onto them, without any per-model-node context. resolveFeatureData maps a group to
 * the object it hangs under: the global feature data root, the cape-open entity, a common-list
 * feature data or the definitions list itself. getParent and buildContextMenu both go through it.
 * An entity counts as a member of a list when its container is that list's base list and it passes
 * the list's SUBLIST entity filter. For the GLOBAL_CONTROLS sublist, entities of the reduced model
 * list also count. When grouping by type, an untyped group whose entities span several lists is
 * shown as one child group per list.
 */
package com.zentaria.guimph.nodegroup;

import com.zentaria.core.nodegroup.DefinitionsNodeGroupOperation;
import com.zentaria.guimph.actions.UngroupNodesAction;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.ReducedModel;
import com.zentaria.model.dbimodel.ReducedModelList;
import com.zentaria.model.definitions.DefinitionsContext;
import com.zentaria.model.definitions.IDefinitionsList;
import com.zentaria.model.definitions.SubListModelEntityList;
import com.zentaria.model.dnd.CopyPasteDragAndDropInfo;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.featuredata.GlobalCommonListFeatureData;
import com.zentaria.model.featuredata.IGlobalDefinitionsFeatureData;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.NonEntityProviderFactory;
import com.zentaria.model.featuredata.SubNodeGroupFactory;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class GlobalNodeGroupHandler extends NodeGroupDropHandler {

    public GlobalNodeGroupHandler(NodeGroupOperationID operationID) {
        super(operationID);
    }

    @Override //information and menu
    public CsMenuManager buildContextMenu(ContextInfo contextInfo, NodeGroup ng,
                                          CsMenuManager toolBar, String id) {
        ContextInfo newContextInfo = contextInfo;
        // A typed group gets its menu from the feature data its list resolves to, always resolved
        // as if grouping by type. An untyped group keeps the incoming context.
        if (!"none".equals(ng.getString("type"))) {
            Object root = resolveFeatureData(ng, contextInfo.getDesktopDataModel(), true);
            newContextInfo = new ContextInfo(root, contextInfo.getDesktop(), contextInfo.getDesktopDataModel());
        }
        // The provider found for the resolved context must implement
        // IGlobalDefinitionsFeatureData, or this cast fails.
        IGlobalDefinitionsFeatureData fd = (IGlobalDefinitionsFeatureData) newContextInfo.getDesktopDataModel()
            .getFeatureDataProvider(newContextInfo.getContext());
        return fd.createContextMenu(newContextInfo, toolBar, id, ng, false);
    }

    @Override
    public List<?> getChildren(NodeGroup ng, IModelDesktopDataModel desktopDataModel) {
        // Splitting is only considered for non-empty untyped groups in a model that groups by
        // type. Every other group gets its children from the base handler.
        if (ng.getModel().groupByType() && "none".equals(ng.getString("type")) && ng.size() > 0) {
            // We check all containers that are definition lists
            // if all content of the general group contents node group belongs to same list
            // that node should show as group,
            // otherwise it gets one child group for each list with content in it
            ReducedModelList reducedList = ng.getModel().reduced();
            DefinitionsNodeGroupOperation ngOperation = (DefinitionsNodeGroupOperation) ng.getOperation();
            List<ModelEntityList<? extends ModelEntity>> lists = ngOperation.getDefinitionsLists(ng);
            // hasList turns true as soon as one list holds every entity of the group. The group is
            // then shown whole and falls through to the base handler's children.
            boolean hasList = false;
            for (ModelEntityList list : lists) {
                // The reduced model list is skipped because membershipPredicate already counts its
                // entities under the GLOBAL_CONTROLS sublist.
                if (list == reducedList) {
                    continue;
                }
                Predicate<ModelEntity> membInList = membershipPredicate(list, ng.getModel());
                if (ng.stream().allMatch(membInList)) {
                    hasList = true;
                    break;
                }
            }
            if (!hasList) {
                // Example: a group holds two entities of list A and one of list B. No list holds
                // all three, so one sub-group is made for A and one for B, in the order
                // getDefinitionsLists returns the lists. Lists with no entity in the group get no
                // child.
                List<Object> children = new ArrayList<>();
                for (ModelEntityList list : lists) {
                    if (list == reducedList) {
                        continue;
                    }
                    Predicate<ModelEntity> membInList = membershipPredicate(list, ng.getModel());
                    if (ng.stream().anyMatch(membInList)) {
                        // id stays null for lists that are not sublists. The factory always
                        // receives the list's base list.
                        ICommonFeatureID.SubListID id = null;
                        if (list instanceof SubListModelEntityList) {
                            id = ((SubListModelEntityList) list).getSubListID();
                        }
                        children.add(SubNodeGroupFactory.instance().createSubGlobalDefinitionsGroupFeatureData(
                            desktopDataModel, ng, ((IDefinitionsList) list).getBaseList(),
                            id));
                    }
                }
                return children;
            }
        }
        return super.getChildren(ng, desktopDataModel);
    }

    /**
     * Example: an entity of the reduced model list fails the plain test of the GLOBAL_CONTROLS
     * sublist, since its container is not that base list. It still passes through the added
     * alternative, provided the reduced list's own SUBLIST filter accepts it.
     */
    private Predicate<ModelEntity> membershipPredicate(ModelEntityList<? extends ModelEntity> list, Model model) {
        ModelEntityList baseList = ((IDefinitionsList) list).getBaseList();
        Predicate<ModelEntity> membInList = (ModelEntity e) -> e.getContainer() == baseList;
        membInList = membInList.and(((IDefinitionsList) list).getDefinitionsInfo()
            .getEntityFilter(DefinitionsContext.SUBLIST, null));
        if (list instanceof SubListModelEntityList &&
            ((SubListModelEntityList) list).getSubListID() == ICommonFeatureID.SubListID.GLOBAL_CONTROLS) {
            ReducedModelList plist = model.reduced();
            Predicate<ModelEntity> pListFilter = (ModelEntity e) -> e.getContainer() == plist;
            pListFilter = pListFilter.and(((IDefinitionsList) plist).getDefinitionsInfo()
                .getEntityFilter(DefinitionsContext.SUBLIST, null));
            membInList = membInList.or(pListFilter);
        }
        return membInList;
    }

    @Override
    public Object getParent(NodeGroup ng, IModelDesktopDataModel desktop) {
        // The parent follows the model's current group-by-type setting, while buildContextMenu
        // always resolves with true.
        return resolveFeatureData(ng, desktop, ng.getModel().groupByType());
    }

    @Override
    protected Object resolveFeatureData(NodeGroup ng, IModelDesktopDataModel desktop, boolean isGroupByType) {
        Model model = ng.getModel();
        // Untyped groups always sit under the global feature data root, whatever the grouping
        // mode.
        if ("none".equals(ng.getString("type"))) {
            return NonEntityProviderFactory.instance().createGlobalFeatureData(desktop, model);
        } else {
            DefinitionsNodeGroupOperation ngOperation = (DefinitionsNodeGroupOperation) ng.getOperation();
            ModelEntityList<? extends ModelEntity> list = ngOperation.getGroupList(ng);
            // The cape-open feature list is matched before the sublist check, so its groups always
            // resolve to the cape-open entity itself.
            if (list == model.capeopen().feature()) {
                return model.capeopen();
            } else if (list instanceof SubListModelEntityList) {
                ICommonFeatureID.SubListID id = ((SubListModelEntityList) list).getSubListID();
                // When not grouping by type, a list that is not marked always-grouped puts its
                // groups straight under the global root instead of under a list node.
                if (!isGroupByType && !((IDefinitionsList) list).getDefinitionsInfo().isAlwaysGrouped()) {
                    return NonEntityProviderFactory.instance().createGlobalFeatureData(desktop, model);
                }
                return NonEntityProviderFactory.instance().createCommonListFeatureData(id, desktop, model);
            } else if (!isGroupByType && !((IDefinitionsList) list).getDefinitionsInfo().isAlwaysGrouped()) {
                return NonEntityProviderFactory.instance().createGlobalFeatureData(desktop, model);
            }
            // Any other typed group hangs under its definitions list object directly.
            return list;
        }
    }

    @Override
    protected void addGroupSpecificActions(NodeGroup ng, List<AbstractMap.SimpleEntry<String, List<CsActionInfo>>> actions) {
        // Global groups pass true to addMoveActions, where ModelNodeGroupHandler passes false.
        addMoveActions(ng, actions, true);
    }

    @Override
    protected UngroupNodesAction.Type getUngroupActionType() {
        return UngroupNodesAction.Type.GLOBALDEFINITIONS;
    }

    @Override
    public boolean canDropOn(CopyPasteDragAndDropInfo cpdi, Object source, NodeGroup dropTarget,
                             List<Object> selection, boolean isCopyingNodeGroups) {
        // If the base handler accepts, the drop is allowed. If it refuses, copies of node groups
        // are rejected. Otherwise every selected object must be a ModelEntity that the target
        // group accepts. An empty selection passes, because allMatch on an empty stream is true.
        if (super.canDropOn(cpdi, source, dropTarget, selection, isCopyingNodeGroups)) {
            return true;
        } else if (isCopyingNodeGroups) {
            return false;
        }

        Predicate<Object> canDropTest = (Object o) -> {
            if (o instanceof ModelEntity) {
                ModelEntity e = (ModelEntity) o;
                return dropTarget.accept(e);
            }
            return false;
        };
        return selection.stream().allMatch(canDropTest);
    }

    public boolean canDropAndMoveNodeGroup(CopyPasteDragAndDropInfo cpdi, Object source,
                                           NodeGroup dropTarget, Object dropTargetNext) {
        // Only targets of the global definitions operation qualify. No model node is passed, since
        // global groups have none.
        if (NodeGroupOperationID.GLOBALDEFINITIONS.isOfType(dropTarget)) {
            return canAcceptDropTarget(cpdi, source, dropTarget, dropTargetNext,
                dropTarget.getModel().groupByType(),
                null);
        }
        return false;
    }

    /**
     * Finds the definitions list the dragged source stands for. The move is allowed if the target
     * group's type equals that list's branch type. It is also allowed if the target is untyped and
     * every entity in it belongs to the list.
     */
    public boolean canDropAndMoveNodeGroupInBranch(Object source,
                                                   NodeGroup dropTarget, Object dropTargetNext) {
        IDefinitionsList list;
        if (source instanceof GlobalCommonListFeatureData) {
            ICommonFeatureID.SubListID id = ((GlobalCommonListFeatureData) source).getSubListID();
            list = (IDefinitionsList) dropTarget.getModel().getSubEntityList(id);
            // The reduced model list's branch type identifies a next sibling group that belongs to
            // the reduced model branch.
            String areaBranchName = dropTarget.getModel().reduced().getDefinitionsInfo().getBranchType();
            if (id == ICommonFeatureID.SubListID.GLOBAL_CONTROLS &&
                (dropTargetNext instanceof ReducedModel
                    || dropTargetNext instanceof NodeGroup &&
                    ((NodeGroup) dropTargetNext).getString("type").equals(areaBranchName))) {
                // global controls dropped at the reduced model branch are checked against the reduced model list
                list = (IDefinitionsList) dropTarget.getModel().reduced();
            }
        } else if (source == dropTarget.getModel().capeopen()) {
            list = (IDefinitionsList) dropTarget.getModel().capeopen().feature();
        } else {
            // Any other source must itself be a definitions list, or this cast fails.
            list = (IDefinitionsList) source;
        }

        String dropTargetBranch = list.getDefinitionsInfo().getBranchType();
        String ngType = dropTarget.getString("type");
        if (dropTargetBranch.equals(ngType)) {
            return true;
        } else if (!"none".equals(ngType)) {
            // A typed target of a different branch is refused. Only untyped targets reach the
            // membership check.
            return false;
        }

        ModelEntityList baseList = list.getBaseList();
        // Unlike membershipPredicate, this test has no reduced-model extension. An empty untyped
        // target passes, since allMatch is true on no entities.
        Predicate<ModelEntity> membInList = (ModelEntity e) -> e.getContainer() == baseList;
        membInList = membInList.and(list.getDefinitionsInfo()
            .getEntityFilter(DefinitionsContext.SUBLIST, null));
        return dropTarget.stream().allMatch(membInList);
    }

    @Override
    public boolean isSameContext(NodeGroup ng, Object context) {
        // Global groups carry no model-node context, so every context counts as the same.
        return true;
    }
}
