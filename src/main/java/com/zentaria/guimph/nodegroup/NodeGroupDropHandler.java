/*
 * Decides how node groups backed by definitions lists take part in drag-and-drop, paste and move
 * actions, keyed on the group's "type" string, where "none" marks an untyped group. Drop and paste
 * checks compare the group with the dragged items, neighbouring entities and their definitions
 * lists. addMoveActions inserts move-in or move-out entries near the copy and paste entries.
 * adjustGroupWhenMoving rewrites the group's type to the branch type of wherever the group lands.
 * resolveFeatureData is the hook subclasses supply to map a group to its feature data, which
 * drives the icon and the first paste check.
 */
package com.zentaria.guimph.nodegroup;

import com.zentaria.core.nodegroup.DefinitionsNodeGroupOperation;
import com.zentaria.gui.WindowType;
import com.zentaria.guimph.actions.DuplicateAction;
import com.zentaria.guimph.actions.ModelEntityAction;
import com.zentaria.guimph.actions.NodeGroupMoveInAction;
import com.zentaria.guimph.actions.NodeGroupMoveOutAction;
import com.zentaria.model.dbimodel.CapeOpen;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.CopyPasteInfo;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.ReducedModel;
import com.zentaria.model.definitions.CoordSysDefinitions;
import com.zentaria.model.definitions.DefinitionsContext;
import com.zentaria.model.definitions.IDefinitionsList;
import com.zentaria.model.dnd.CopyPasteDragAndDropInfo;
import com.zentaria.model.dnd.NodeGroupCopyPasteDndInfo;
import com.zentaria.model.featuredata.FeatureDataProviderFactory;
import com.zentaria.model.featuredata.GlobalCommonListFeatureData;
import com.zentaria.model.featuredata.GlobalFeatureData;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.ModelEntityFeatureData;
import com.zentaria.model.featuredata.SubCommonListFeatureData;
import com.zentaria.model.featuredata.SubCoordsysListFeatureData;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.featuredata.SubModelListFeatureData;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.ModelPath;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

public abstract class NodeGroupDropHandler extends GroupOrderingHandler {
   public NodeGroupDropHandler(NodeGroupOperationID id) {
      super(id);
   }

   @Override
   public CsIcon getIcon(NodeGroup group, FeatureDataProviderFactory factory) {
      // A group gets its feature's icon with a group decoration only when it is typed and its
      // scope does not group by type. The scope is the model when the context is null, otherwise
      // the context node. Example: a typed group with a null context in a model whose
      // groupByType() is false takes the feature icon; with groupByType() true it falls back to
      // the inherited icon.
      if (!"none".equals(group.getString("type")) && (group.getContext() != null || !group.getModel().groupByType())
            && (group.getContext() == null || !((ModelNode)group.getContext()).groupByType())) {
         Object featureData = this.resolveFeatureData(group, new ModelEntityFeatureData.ModelEntityFeatureDataDesktopDataModel(group.getModel()), true);
         CsIcon icon = factory.getFeatureDataProvider(featureData).getIcon(featureData, false, WindowType.MODEL_BUILDER);
         icon.addDecoration(CsIcon.Decoration.GROUP);
         return icon;
      } else {
         return super.getIcon(group, factory);
      }
   }

   /**
    * Inserts at most one move entry. It goes just before the first of copy, paste, duplicate,
    * disable or ungroup found, tried in that order, otherwise at the end. With global false the
    * group's context must be a non-null ModelNode, since grouping by type is then read from it.
    */
   protected void addMoveActions(NodeGroup group, List<AbstractMap.SimpleEntry<String, List<CsActionInfo>>> actions, boolean global) {
      ModelNode context = (ModelNode)group.getContext();
      boolean groupedByType = global ? group.getModel().groupByType() : context.groupByType();
      int index = actions.indexOf(new AbstractMap.SimpleEntry(DuplicateAction.Type.COPY.getTag(), null));
      if (index < 0) {
         index = actions.indexOf(new AbstractMap.SimpleEntry(DuplicateAction.Type.PASTE.getTag(), null));
      }

      if (index < 0) {
         index = actions.indexOf(new AbstractMap.SimpleEntry(DuplicateAction.Type.DUPLICATE.getTag(), null));
      }

      if (index < 0) {
         index = actions.indexOf(new AbstractMap.SimpleEntry(ModelEntityAction.Type.DISABLE.getTag(), null));
      }

      if (index < 0) {
         index = actions.indexOf(new AbstractMap.SimpleEntry(this.getUngroupActionType().getActionName(), null));
      }

      if (index < 0) {
         index = actions.size();
      }

      // A typed group gets a move-out entry only if its definitions list allows mixed groups. The
      // DEFAULT variant is used when the scope groups by type, and DEFINITIONS otherwise.
      if (!"none".equals(group.getString("type"))) {
         IDefinitionsList groupList = (IDefinitionsList)((DefinitionsNodeGroupOperation)group.getOperation()).getGroupList(group);
         if (groupList.getDefinitionsInfo().canAppearInMixedGroup()) {
            if (groupedByType) {
               actions.add(index, new AbstractMap.SimpleEntry(NodeGroupMoveOutAction.Type.DEFAULT.getTag(), null));
            } else {
               actions.add(index, new AbstractMap.SimpleEntry(NodeGroupMoveOutAction.Type.DEFINITIONS.getTag(), null));
            }
         }

      } else if (group.size() > 0) {
         ModelEntity first = group.get(0);
         PrimitiveModelEntity container = first.getContainer();
         IDefinitionsList sublist = (IDefinitionsList)((IDefinitionsList)first.getContainer()).getDefinitionsInfo().getModelEntitySublist(first);
         DefinitionsContext definitionsContext = DefinitionsContext.SUBLIST;
         Predicate filter = (member) -> ((ModelEntity)member).getContainer() == container;
         filter = filter.and(sublist.getDefinitionsInfo().getEntityFilter(definitionsContext, context));
         if (group.stream().allMatch(filter)) {
            String branchType = sublist.getDefinitionsInfo().getBranchType();
            NodeGroupMoveInAction.Type[] types;
            int count = (types = NodeGroupMoveInAction.Type.values()).length;

            // offer the single move-in action matching scope, grouping mode and branch type
            for(int i = 0; i < count; ++i) {
               NodeGroupMoveInAction.Type type = types[i];
               // A type matches when its name carries the scope prefix, ends in _GROUPED exactly
               // when the scope does not group by type, and its value equals the sublist's branch
               // type; only the first match is added. Example: global with groupedByType false
               // needs a name starting with GLOBAL and ending with _GROUPED.
               if (global) {
                  if (type.name().startsWith("GLOBAL") && (groupedByType && !type.name().endsWith("_GROUPED") || !groupedByType && type.name().endsWith("_GROUPED")) && type.value.equals(branchType)) {
                     actions.add(index, new AbstractMap.SimpleEntry(type.commandName(), null));
                     break;
                  }
               } else if (type.name().startsWith("DEFINITIONS") && (groupedByType && !type.name().endsWith("_GROUPED") || !groupedByType && type.name().endsWith("_GROUPED")) && type.value.equals(branchType)) {
                  actions.add(index, new AbstractMap.SimpleEntry(type.commandName(), null));
                  break;
               }
            }

         }
      }
   }

   @Override
   public boolean canDropOn(CopyPasteDragAndDropInfo info, Object parent, NodeGroup group, List<Object> items, boolean copy) {
      // When the inherited check refuses, a move is still allowed if every item is an entity from
      // outside this group that the group accepts. An empty list passes that test, and a copy is
      // always refused on this path.
      if (!super.canDropOn(info, parent, group, items, copy)) {
         return !copy && items.stream().allMatch((dropped) -> {
            return dropped instanceof ModelEntity && ((ModelEntity)dropped).getNodeGroup() != group && group.accept((ModelEntity)dropped);
         });
      } else {
         // When the inherited check passes, only singleton common features are vetted. Each must
         // be moved rather than copied, come from outside this group and share the group's parent
         // model; all other items pass.
         Iterator<Object> iterator = items.iterator();

         while(iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof CommonFeature) {
               CommonFeature feature = (CommonFeature)item;
               if (feature.getOperation().isSingleton()) {
                  if (copy) {
                     return false;
                  }

                  if (feature.getNodeGroup() == group) {
                     return false;
                  }

                  if (group.getParentModel() != feature.getParentModel()) {
                     return false;
                  }
               }
            }
         }

         return true;
      }
   }

   @Override
   public boolean canPaste(NodeGroupCopyPasteDndInfo info, NodeGroup group, ModelEntity entity, IModelDesktopDataModel model, WindowType windowType) {
      // The group's feature data, resolved in global mode, must accept the paste before the
      // group's own rules apply. Typed groups add no further check.
      if (!info.otherCanPaste(this.resolveFeatureData(group, model, true), entity, model, windowType)) {
         return false;
      } else if ("none".equals(group.getString("type"))) {
         IDefinitionsList sourceList = null;
         // A clipboard copy is re-resolved against this group's model. From another model, the
         // copied path's parent tag, prefixed with "/", is looked up and kept only if it is a
         // definitions list. Within the same model, the entity at the copied path replaces the
         // clipboard entity. The original is kept when there is no path or nothing is found.
         if (entity.isClipboardCopy()) {
            Model targetModel = group.getModel();
            CopyPasteInfo pasteInfo = entity.getPasteInfo();
            if (pasteInfo.isPastingFromAnotherModel()) {
               // find the list in this model that corresponds to the copied entity's parent
               sourceList = (IDefinitionsList)Optional.ofNullable(pasteInfo.getCopiedPath(entity))
                     .map((path) -> new ModelPath(path).getParent())
                     .map((parentPath) -> new StringBuilder("/").append(parentPath.getEntityTag()).toString())
                     .map((tag) -> ModelEntityUtil.findEntity(targetModel, tag))
                     .filter((found) -> found instanceof IDefinitionsList)
                     .map((found) -> (IDefinitionsList)found).orElse(null);
            } else {
               entity = (ModelEntity)Optional.ofNullable(pasteInfo.getCopiedPath(entity))
                     .map((path) -> ModelEntityUtil.findEntity(targetModel, path)).orElse(entity);
            }
         }

         // An untyped group takes the entity only if its sublist may appear in a mixed group. A
         // list resolved from another model stands in for the container. When there is no such
         // list and the container is not a definitions list, the paste is allowed.
         if (sourceList != null || entity.getContainer() instanceof IDefinitionsList) {
            IDefinitionsList container = sourceList != null ? sourceList : (IDefinitionsList)entity.getContainer();
            IDefinitionsList sublist = (IDefinitionsList)container.getDefinitionsInfo().getModelEntitySublist(entity);
            return sublist.getDefinitionsInfo().canAppearInMixedGroup();
         } else {
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Maps a group to the feature data used for its icon and paste check; both callers here pass
    * global as true.
    */
   protected abstract Object resolveFeatureData(NodeGroup group, IModelDesktopDataModel model, boolean global);

   public boolean canMoveOut(NodeGroup group, Object target, ModelEntity entity) {
      // A target group that accepts the entity refuses the move out, and any other group allows
      // it. An entity target allows it only when the operation places the two in different entity
      // lists. A null target or any other object refuses.
      if (target instanceof NodeGroup && ((NodeGroup)target).accept(entity)) {
         return false;
      } else if (target instanceof NodeGroup) {
         return true;
      } else {
         if (target instanceof ModelEntity) {
            DefinitionsNodeGroupOperation operation = (DefinitionsNodeGroupOperation)group.getOperation();
            ModelEntityList entityList = operation.getEntityList(entity);
            ModelEntityList targetList = operation.getEntityList((ModelEntity)target);
            if (entityList != targetList) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public boolean canDropAfter(NodeGroup group, ModelEntity entity) {
      // Lists are never valid drop-after targets. A typed group defers to its operation's accept
      // and an empty untyped group takes anything. Otherwise the entity must resolve to the same
      // entity list as the group's first member.
      if (entity instanceof ModelEntityList) {
         return false;
      } else if (!"none".equals(group.getString("type"))) {
         return group.getOperation().accept(group, entity);
      } else if (group.size() == 0) {
         return true;
      } else {
         DefinitionsNodeGroupOperation operation = (DefinitionsNodeGroupOperation)group.getOperation();
         ModelEntityList entityList = operation.getEntityList(entity);
         ModelEntityList firstList = operation.getEntityList(group.get(0));
         return entityList == firstList;
      }
   }

   protected boolean canAcceptDropTarget(CopyPasteDragAndDropInfo info, Object parent, NodeGroup group, Object target, boolean copy, ModelNode context) {
      // A null target or an untyped group target is always acceptable. Otherwise copies are
      // refused, and the group is tested against the target and the child after it in the parent,
      // skipping lists and CapeOpen entries.
      if (target != null && (!(target instanceof NodeGroup) || !"none".equals(((NodeGroup)target).getString("type")))) {
         if (copy) {
            return false;
         } else {
            DefinitionsNodeGroupOperation operation = (DefinitionsNodeGroupOperation)group.getOperation();
            List<ModelEntity> neighbours = new ArrayList<>();
            if (target instanceof ModelEntity && !(target instanceof ModelEntityList) && !(target instanceof CapeOpen)) {
               neighbours.add((ModelEntity)target);
            }

            Object next = info.findNextChild(parent, target);
            if (next instanceof ModelEntity && !(next instanceof ModelEntityList) && !(next instanceof CapeOpen)) {
               neighbours.add((ModelEntity)next);
            }

            Iterator<ModelEntity> iterator = neighbours.iterator();

            // The outer loop body runs once: it returns true on the first neighbour that fits,
            // else false once the iterator is drained, including when no neighbour qualified.
            while(true) {
               while(iterator.hasNext()) {
                  ModelEntity neighbour = iterator.next();
                  // A neighbouring group fits when its type equals this group's, or when this
                  // group is untyped and the neighbour's operation accepts every member.
                  if (neighbour instanceof NodeGroup) {
                     if (group.getString("type").equals(((NodeGroup)neighbour).getString("type"))) {
                        return true;
                     }

                     if ("none".equals(group.getString("type")) && group.stream().allMatch((member) -> {
                        return ((NodeGroup)neighbour).getOperation().accept((NodeGroup)neighbour, member);
                     })) {
                        return true;
                     }
                  } else {
                     // A neighbouring entity fits when every member lives directly in the base
                     // list of the neighbour's entity list and passes that list's SUBLIST filter
                     // for the context. An empty group passes trivially.
                     ModelEntityList entityList = operation.getEntityList(neighbour);
                     ModelEntityList baseList = ((IDefinitionsList)entityList).getBaseList();
                     Predicate filter = (Predicate<ModelEntity>)(member) -> {
                        return member.getContainer() == baseList;
                     };
                     filter = filter.and(((IDefinitionsList)entityList).getDefinitionsInfo().getEntityFilter(DefinitionsContext.SUBLIST, context));
                     if (group.stream().allMatch(filter)) {
                        return true;
                     }
                  }
               }

               return false;
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public void adjustGroupWhenMoving(NodeGroup group, Object destination, Object target) {
      String branchType;
      String listBranchType;
      // Global and sub-definitions destinations take the type from the drop target, while every
      // other destination imposes the branch type of its own list. Each branch writes "type" only
      // when the value differs from the current one.
      if (!(destination instanceof GlobalFeatureData) && !(destination instanceof SubDefinitionsFeatureData)) {
         if (!(destination instanceof ModelEntityList) && !(destination instanceof CapeOpen)) {
            if (destination instanceof GlobalCommonListFeatureData) {
               GlobalCommonListFeatureData globalData = (GlobalCommonListFeatureData)destination;
               ICommonFeatureID.SubListID subListID = globalData.getSubListID();
               IDefinitionsList list = (IDefinitionsList)group.getModel().getSubEntityList(subListID);
               listBranchType = list.getDefinitionsInfo().getBranchType();
               // When the first member is a ReducedModel, the branch type comes from the model's
               // reduced-model definitions rather than from the sublist.
               if (group.size() > 0 && group.get(0) instanceof ReducedModel) {
                  listBranchType = group.getModel().reduced().getDefinitionsInfo().getBranchType();
               }

               if (!listBranchType.equals(group.getString("type"))) {
                  group.set("type", listBranchType);
               }
            } else if (destination instanceof SubCommonListFeatureData) {
               SubCommonListFeatureData subData = (SubCommonListFeatureData)destination;
               ICommonFeatureID.SubListID subListID = subData.getSubListID();
               IDefinitionsList list = (IDefinitionsList)subData.getModelNode().getSubEntityList(subListID);
               branchType = list.getDefinitionsInfo().getBranchType();
               if (!branchType.equals(group.getString("type"))) {
                  group.set("type", branchType);
               }
            } else if (destination instanceof SubCoordsysListFeatureData) {
               SubCoordsysListFeatureData coordsysData = (SubCoordsysListFeatureData)destination;
               IDefinitionsList list = (IDefinitionsList)coordsysData.getModelNode().getSubEntityList(CoordSysDefinitions.CoordsysSublistID.COORDSYS);
               branchType = list.getDefinitionsInfo().getBranchType();
               if (!branchType.equals(group.getString("type"))) {
                  group.set("type", branchType);
               }
            } else {
               // Any destination not matched above is cast to SubModelListFeatureData, so any
               // other kind raises ClassCastException.
               SubModelListFeatureData modelListData = (SubModelListFeatureData)destination;
               listBranchType = ((IDefinitionsList)modelListData.getList()).getDefinitionsInfo().getBranchType();
               if (!listBranchType.equals(group.getString("type"))) {
                  group.set("type", listBranchType);
               }
            }
         } else {
            // A CapeOpen destination is unwrapped to its feature, which is then read as a
            // definitions list.
            destination = destination instanceof CapeOpen ? ((CapeOpen)destination).feature() : destination;
            branchType = ((IDefinitionsList)destination).getDefinitionsInfo().getBranchType();
            if (!branchType.equals(group.getString("type"))) {
               group.set("type", branchType);
            }
         }
      } else if (target != null && (!(target instanceof NodeGroup) || !"none".equals(((NodeGroup)target).getString("type")))) {
         // With a typed or non-group target, an empty untyped group adopts a target group's type.
         // Otherwise the type follows the list of the first member, or of the target when the
         // group is empty.
         if (target instanceof NodeGroup && "none".equals(group.getString("type")) && group.size() == 0) {
            String targetType = ((NodeGroup)target).getString("type");
            if (!targetType.equals(group.getString("type"))) {
               group.set("type", targetType);
            }
         } else if (group.size() > 0) {
            this.applyBranchTypeOf(group, group.get(0));
         } else {
            this.applyBranchTypeOf(group, (ModelEntity)target);
         }
      } else {
         // A null target or an untyped target group makes this group untyped.
         if (!"none".equals(group.getString("type"))) {
            group.set("type", "none");
         }

      }
   }

   /**
    * Reads the branch type of the list the group's operation assigns to the entity and stores it
    * as the group's type only if it differs.
    */
   private void applyBranchTypeOf(NodeGroup group, ModelEntity entity) {
      IDefinitionsList list = (IDefinitionsList)((DefinitionsNodeGroupOperation)group.getOperation()).getEntityList(entity);
      String branchType = list.getDefinitionsInfo().getBranchType();
      if (!branchType.equals(group.getString("type"))) {
         group.set("type", branchType);
      }

   }
}
