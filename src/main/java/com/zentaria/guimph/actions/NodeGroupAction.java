/*
 * Provides two model-tree context actions on node groups, chosen by the Type passed to the
 * constructor: deleting the selected groups together with their members, and moving member
 * entities out of their groups. doAction dispatches on that type. Both paths read the current
 * selection, change the model, then point the window's model context at what should be selected
 * next. Both are reported as undoable.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.SubDefinitionsGroupFeatureData;
import com.zentaria.model.featuredata.SubGlobalDefinitionsGroupFeatureData;
import com.zentaria.model.featuredata.SubPhysicsGroupFeatureData;
import com.zentaria.model.featuredata.SubResultsGroupFeatureData;
import com.zentaria.model.util.NodeGroupUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

public class NodeGroupAction extends MphContextAction {

   /**
    * Each constant carries a label key, an icon file and any keyboard accelerators. DELETE binds
    * DEL, scoped to the model tree view. MOVEENTITYOUT passes none, so its varargs array is empty.
    */
   public enum Type {
      DELETE("Delete", "delete.png", new CsAction.KeyboardAccelerator("DEL", "modeltreeview")),
      MOVEENTITYOUT("Move_out", "moveout.png");

      private final String text;
      private final String icon;
      private final CsAction.KeyboardAccelerator[] accelerators;

      Type(String text, String icon, CsAction.KeyboardAccelerator ... accelerators) {
         this.text = text;
         this.icon = icon;
         this.accelerators = accelerators;
      }

      /**
       * Derives the command id from the constant name, so MOVEENTITYOUT gives
       * node_group_moveentityout. Locale.ENGLISH keeps the lowercasing independent of the default
       * locale.
       */
      public String commandName() {
         return "node_group_" + this.name().toLowerCase(Locale.ENGLISH);
      }
   }

   private final Type actionType;

   public NodeGroupAction(Type type) {
      super(type.commandName(), type.text, new CsIcon(type.icon), type.accelerators);
      this.actionType = type;
   }

   @Override
   protected void doAction() {
      switch(this.actionType) {
      case DELETE:
         this.deleteNodeGroups();
         break;
      case MOVEENTITYOUT:
         this.runWithProgressView();
      }

   }

   /**
    * Asks for confirmation and works out whether the tree must be refreshed. It then deletes the
    * whole selection in one ModelEntityAction.deleteEntities call, moves the context to the
    * parent, and only after that throws any errors collected during the delete.
    */
   private void deleteNodeGroups() {
      MphDesktopWindow window = this.getWindow();
      IModelDesktopDataModel dataModel = window.getDesktopDataModel();
      // The target context is cast to NodeGroup, so the action must be invoked on a node group;
      // that group is named in the single-item prompt and supplies the parent.
      NodeGroup group = (NodeGroup)this.getTargetContext();
      List selection = this.getSelection();
      QuestionView.Answer answer;
      // A single selected item gets a prompt naming the group through FlLocale.encode; a larger
      // selection gets the plural wording.
      if (selection.size() == 1) {
         answer = this.getWindow().getViewManager().showQuestionDialog(QuestionView.Type.WARNING, "Confirm_delete", "Are_you_sure_you_want_to_delete_the_node_group_X_and_its_members#" + FlLocale.encode(group.getDisplayString()));
      } else {
         answer = this.getWindow().getViewManager().showQuestionDialog(QuestionView.Type.WARNING, "Confirm_delete", "Are_you_sure_you_want_to_delete_the_node_groups_and_their_members");
      }

      // Only an explicit NO cancels; any other answer goes on with the delete.
      if (answer == QuestionView.Answer.NO) {
         return;
      }

      // The parent is looked up before deleteEntities runs, while the group is still in the model,
      // and becomes the context afterward.
      Object parent = dataModel.getFeatureDataProvider(group).getParent(group, dataModel, window.getWindowType());
      boolean refreshTree = false;
      ArrayList errors = new ArrayList();
      Iterator groupIterator = selection.iterator();

      // refreshTree is OR-ed over the removable members of every selected group, so a single
      // member whose provider asks for a refresh is enough. Groups without removable members add
      // nothing.
      while(groupIterator.hasNext()) {
         NodeGroup nodeGroup = (NodeGroup)groupIterator.next();
         List members = (List)nodeGroup.stream().collect(Collectors.toList());
         if (members.size() > 0) {
            List removable = (List)members.stream().filter((member) -> {
               return ((ModelEntity)member).isRemovable();
            }).collect(Collectors.toList());
            if (removable.size() > 0) {
               Iterator entityIterator = removable.iterator();

               while(entityIterator.hasNext()) {
                  ModelEntity entity = (ModelEntity)entityIterator.next();
                  refreshTree |= dataModel.getFeatureDataProvider(entity).refreshTreeOnDelete(entity);
               }
            }
         }
      }

      ModelEntityAction.deleteEntities(errors, (ModelEntity) selection.get(0), selection, false, false, refreshTree, window, new HashSet());
      window.getModelContext().setContext(parent);
      // Thrown after the context is set, so the selection moves to the parent even when errors
      // were collected.
      ModelEntityAction.throwCollectedErrors(errors);
   }

   /**
    * Selected entities are taken as they are, and selected sub-group feature data expand to their
    * children. The LinkedHashSet drops duplicates while keeping first-seen order.
    */
   private void runWithProgressView() {
      List selection = this.getSelection();
      Set entities = new LinkedHashSet();
      ArrayList resultsGroups = new ArrayList();
      Iterator iterator = selection.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         if (item instanceof ModelEntity) {
            entities.add(item);
         } else if (item instanceof SubResultsGroupFeatureData) {
            resultsGroups.add((SubResultsGroupFeatureData)item);
            entities.addAll(((SubResultsGroupFeatureData)item).getChildren(item, this.getModel()));
         } else if (item instanceof SubPhysicsGroupFeatureData) {
            entities.addAll(((SubPhysicsGroupFeatureData)item).getChildren(item, this.getModel()));
         } else if (item instanceof SubDefinitionsGroupFeatureData) {
            entities.addAll(((SubDefinitionsGroupFeatureData)item).getChildren(item, this.getModel()));
         } else if (item instanceof SubGlobalDefinitionsGroupFeatureData) {
            entities.addAll(((SubGlobalDefinitionsGroupFeatureData)item).getChildren(item, this.getModel()));
         }
      }

      ArrayList entityList = new ArrayList(entities);
      ModelEntity entity;
      // Needs at least one collected entity, since get(0) throws on an empty list. The removal
      // order for the whole list is decided once, from the first entity's node group via
      // NodeGroupUtil.iterateBackwards. Each entity is then removed from its own group.
      if (NodeGroupUtil.iterateBackwards(((ModelEntity)entityList.get(0)).getNodeGroup())) {
         Iterator forward = entityList.iterator();

         while(forward.hasNext()) {
            entity = (ModelEntity)forward.next();
            NodeGroupUtil.removeFromGroup(entity.getNodeGroup(), entity, false);
         }
      } else {
         ListIterator backward = entityList.listIterator(entityList.size());

         while(backward.hasPrevious()) {
            entity = (ModelEntity)backward.previous();
            NodeGroupUtil.removeFromGroup(entity.getNodeGroup(), entity, false);
         }
      }

      iterator = resultsGroups.iterator();

      while(iterator.hasNext()) {
         SubResultsGroupFeatureData data = (SubResultsGroupFeatureData)iterator.next();
         NodeGroup nodeGroup = data.getNodeGroup();
         String showProperty = data.getShowProperty();
         // Only a show property that is currently true is written, so groups already at false get
         // no extra set call.
         if (nodeGroup.getBoolean(showProperty)) {
            nodeGroup.set(showProperty, false);
         }
      }

      // The moved entities, in collection order, become the new context.
      this.getWindow().getModelContext().setContext(entityList);
   }

   @Override
   protected UndoType updateSequenceState() {
      return UndoType.UNDOABLE;
   }
}
