/*
 * Provides shared behaviour for node-group operations: the icon comes from the stored operation
 * id, and context menus and action lists are built through abstract hooks. moveToNodeGroup runs a
 * fixed sequence of overridable steps. prepareMoveMaps fills two index maps, then
 * collectEntitiesToMove fills two entity maps and picks the entities. Each picked entity is added
 * to the group, and finishMoveMaps then receives all four maps. The remaining drag-and-drop and
 * ungroup queries return permissive or neutral defaults for subclasses to override.
 */
package com.zentaria.guimph.nodegroup;

import com.zentaria.gui.WindowType;
import com.zentaria.guimph.actions.NodeGroupAction;
import com.zentaria.guimph.actions.UngroupNodesAction;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.NodeGroupList;
import com.zentaria.model.dnd.CopyPasteDragAndDropInfo;
import com.zentaria.model.dnd.NodeGroupCopyPasteDndInfo;
import com.zentaria.model.edit.operations.IGuiNodeGroupOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.CopyAsCodeInfo;
import com.zentaria.model.featuredata.FeatureDataProviderFactory;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.model.util.NodeGroupUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class GuiNodeGroupOperationBase implements IGuiNodeGroupOperation {
   private final NodeGroupOperationID operationId;

   public GuiNodeGroupOperationBase(NodeGroupOperationID operationId) {
      this.operationId = operationId;
   }

   @Override
   public final String getIcon() {
      return operationId.getIcon();
   }

   /**
    * Ignores both arguments and wraps the operation id's icon name, so every group shares one icon
    * unless a subclass overrides this.
    */
   public CsIcon getIcon(NodeGroup group, FeatureDataProviderFactory factory) {
      return new CsIcon(this.getIcon());
   }

   /**
    * Swaps the caller's context object for the group's parent but keeps the desktop and data
    * model, so buildContextMenu always works relative to the parent.
    */
   public final CsMenuManager createContextMenu(ContextInfo info, NodeGroup group, CsMenuManager manager, String id) {
      Object parent = this.getParent(group, info.getDesktopDataModel());
      return this.buildContextMenu(new ContextInfo(parent, info.getDesktop(), info.getDesktopDataModel()), group, manager, id);
   }

   protected abstract CsMenuManager buildContextMenu(ContextInfo info, NodeGroup group, CsMenuManager manager, String id);

   /**
    * Entries are matched through SimpleEntry equality, so only an entry keyed "rename_entity" with
    * a null value counts. Both inserts use the same index, which leaves the order ungroup, delete,
    * rename. With no rename entry both are appended, again ungroup before delete. Group-specific
    * entries are added afterwards and see these two already in place.
    */
   public final void updateCommonActions(NodeGroup group, List<AbstractMap.SimpleEntry<String, List<CsActionInfo>>> actions) {
      int index = actions.indexOf(new AbstractMap.SimpleEntry("rename_entity", null));
      if (index < 0) {
         index = actions.size();
      }

      actions.add(index, new AbstractMap.SimpleEntry(NodeGroupAction.Type.DELETE.commandName(), null));
      actions.add(index, new AbstractMap.SimpleEntry(this.getUngroupActionType().getActionName(), null));
      this.addGroupSpecificActions(group, actions);
   }

   protected abstract void addGroupSpecificActions(NodeGroup group, List<AbstractMap.SimpleEntry<String, List<CsActionInfo>>> actions);

   protected abstract UngroupNodesAction.Type getUngroupActionType();

   /**
    * Collects the group's members in stream order into a new list.
    */
   public List<?> getChildren(NodeGroup group, IModelDesktopDataModel model) {
      return (List)group.stream().collect(Collectors.toList());
   }

   @Override
   public void moveToNodeGroup(NodeGroup group, List<ModelEntity> entities) {
      // These four maps are created fresh on each call and are the only state passed between the
      // three hooks. The base hooks leave them untouched.
      HashMap<String, Integer> firstIndices = new HashMap<>();
      HashMap<String, Integer> secondIndices = new HashMap<>();
      this.prepareMoveMaps(group, firstIndices, secondIndices);
      HashMap<String, List<ModelEntity>> secondEntities = new HashMap<>();
      HashMap<String, List<ModelEntity>> firstEntities = new HashMap<>();
      Iterator<ModelEntity> iterator = this.collectEntitiesToMove(group, entities, firstEntities, secondEntities).iterator();

      // Entities are added in exactly the order collectEntitiesToMove returns them.
      while(iterator.hasNext()) {
         ModelEntity entity = iterator.next();
         NodeGroupUtil.addToGroup(group, entity);
      }

      this.finishMoveMaps(group, firstIndices, secondIndices, firstEntities, secondEntities);
   }

   protected void prepareMoveMaps(NodeGroup group, Map<String, Integer> firstIndices, Map<String, Integer> secondIndices) {
   }

   protected abstract List<ModelEntity> collectEntitiesToMove(NodeGroup group, List<ModelEntity> entities, Map<String, List<ModelEntity>> firstEntities, Map<String, List<ModelEntity>> secondEntities);

   protected void finishMoveMaps(NodeGroup group, Map<String, Integer> firstIndices, Map<String, Integer> secondIndices, Map<String, List<ModelEntity>> firstEntities, Map<String, List<ModelEntity>> secondEntities) {
   }

   /**
    * Splits entities into those at or before the group's anchor entity and those after it. It
    * returns the first set reversed, followed by the rest in input order. afterIndex is -1 when
    * the group has no anchor.
    */
   protected List<ModelEntity> orderEntitiesForMove(NodeGroup group, List<ModelEntity> entities) {
      ModelEntity after = group.getAfter();
      NodeGroupList groupList = (NodeGroupList)group.getContainer();
      int groupIndex = groupList.index(group.tag());
      ModelEntityList afterList = after != null ? (ModelEntityList)after.getContainer() : null;
      int afterIndex = afterList != null ? afterList.index(after.tag()) : -1;
      List<ModelEntity> before = new ArrayList<>();
      List<ModelEntity> rest = new ArrayList<>();
      Iterator<ModelEntity> iterator = entities.iterator();

      // The outer loop body runs once: the inner loop drains the iterator and the method returns
      // right after it.
      while(true) {
         while(iterator.hasNext()) {
            ModelEntity entity = iterator.next();
            ModelEntityList container = (ModelEntityList)entity.getContainer();
            NodeGroup entityGroup = entity.getNodeGroup();
            // Members of another group anchored at the same entity are ordered by that group's
            // position in the group list relative to this group, not by their own index.
            if (entityGroup != null && entityGroup.getAfter() == after) {
               if (groupList.index(entityGroup.tag()) < groupIndex) {
                  before.add(entity);
               } else {
                  rest.add(entity);
               }
            } else if (container.index(entity.tag()) <= afterIndex) {
               before.add(entity);
            } else {
               rest.add(entity);
            }
         }

         // entities positioned before the group come first, in reverse order
         List<ModelEntity> ordered = new ArrayList<>();

         // Example: with the anchor at index 4 and inputs A at 1, B at 3 and C at 7, before is [A,
         // B] and rest is [C], giving [B, A, C].
         for(int i = before.size() - 1; i >= 0; --i) {
            ordered.add(before.get(i));
         }

         ordered.addAll(rest);
         return ordered;
      }
   }

   public CopyAsCodeInfo getCopyAsCodeInfo(CopyAsCodeInfo info) {
      return info;
   }

   @Override
   public boolean canDropOn(CopyPasteDragAndDropInfo info, Object parent, NodeGroup group, List<Object> items, boolean copy) {
      // A move (not a copy) whose items are all entities already in this group is refused. An
      // empty item list also satisfies allMatch, so an empty move is refused too. Everything else
      // is decided by info.canPaste against the given parent.
      return !copy && items.stream().allMatch((item) -> {
         return item instanceof ModelEntity && ((ModelEntity)item).getNodeGroup() == group;
      }) ? false : info.canPaste(parent, items);
   }

   /**
    * Tests the paste against the group's parent, resolved with the given model, rather than
    * against the group itself.
    */
   public boolean canPaste(NodeGroupCopyPasteDndInfo info, NodeGroup group, ModelEntity entity, IModelDesktopDataModel model, WindowType windowType) {
      return info.otherCanPaste(this.getParent(group, model), entity, model, windowType);
   }

   /**
    * These defaults allow dropping after any entity, leave a moved group unchanged, match no
    * context, treat no entity as before the first, and never warn before ungrouping.
    */
   @Override
   public boolean canDropAfter(NodeGroup group, ModelEntity entity) {
      return true;
   }

   @Override
   public void adjustGroupWhenMoving(NodeGroup group, Object destination, Object target) {
   }

   @Override
   public boolean isSameContext(NodeGroup group, Object context) {
      return false;
   }

   @Override
   public boolean isBeforeFirst(NodeGroup group, ModelEntity entity, List<Object> items) {
      return false;
   }

   @Override
   public boolean warnBeforeUngrouping(NodeGroup group, boolean confirm) {
      return false;
   }

   /**
    * Keeps the items' order and casts each one, so any item that is not a NodeGroup raises
    * ClassCastException.
    */
   @Override
   public List<NodeGroup> getUngroupOrder(List<Object> items) {
      return items.stream().map((item) -> {
         return (NodeGroup)item;
      }).collect(Collectors.toList());
   }
}
