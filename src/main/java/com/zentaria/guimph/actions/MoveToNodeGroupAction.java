/*
 * Context action that moves the current selection into one named node group. The constructor keeps
 * the group tag and whether the group is an application node group. doAction resolves the group
 * and expands the selection into items, then hands them to the node-group operation through
 * moveToGroup. It then hides the selected results subgroups and finally sets the model context to
 * the moved items.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.edit.operations.IGuiNodeGroupOperation;
import com.zentaria.model.edit.util.NodeGroupMoveToActionInfo;
import com.zentaria.model.featuredata.SubDefinitionsGroupFeatureData;
import com.zentaria.model.featuredata.SubGlobalDefinitionsGroupFeatureData;
import com.zentaria.model.featuredata.SubPhysicsGroupFeatureData;
import com.zentaria.model.featuredata.SubResultsGroupFeatureData;
import com.zentaria.model.operations.OperationType;
import com.zentaria.util.classes.UndoType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class MoveToNodeGroupAction extends MphContextAction {
  private final String groupTag;
  private final boolean appGroup;

  public MoveToNodeGroupAction(NodeGroupMoveToActionInfo action) {
    super(action.getTag(), "#" + action.getLabel(), null);
    this.groupTag = action.getGroupTag();
    this.appGroup = action.isAppGroup();
  }

  //#region base override
  @Override
  protected void doAction() {
    // appGroup chooses between the application and the model node-group lists; the group is
    // fetched by tag and cast to NodeGroup.
    NodeGroup nodeGroup = (NodeGroup)(this.appGroup ? this.getWindow().getModel().appNodeGroup() : this.getWindow().getModel().nodeGroup()).get(this.groupTag);
    List<Object> selection = this.getSelection();
    // LinkedHashSet drops duplicates while keeping selection order. An entity selected directly
    // that is also a child of a selected group is therefore moved once, at its first position.
    Set<Object> items = new LinkedHashSet();
    List<SubResultsGroupFeatureData> hideGroups = new ArrayList();
    // Selected objects of any other type are skipped.
    for (Object selected : selection) {
      if (selected instanceof ModelEntity) {
        items.add(selected);
      } else if (selected instanceof SubResultsGroupFeatureData) {
        // Results subgroups are remembered so they can be hidden after the move, and their
        // children are moved as well.
        hideGroups.add((SubResultsGroupFeatureData)selected);
        items.addAll(((SubResultsGroupFeatureData)selected).getChildren(selected, this.getModel()));
      } else if (selected instanceof SubPhysicsGroupFeatureData) {
        items.addAll(((SubPhysicsGroupFeatureData)selected).getChildren(selected, this.getModel()));
      } else if (selected instanceof SubDefinitionsGroupFeatureData) {
        items.addAll(((SubDefinitionsGroupFeatureData)selected).getChildren(selected, this.getModel()));
      } else if (selected instanceof SubGlobalDefinitionsGroupFeatureData) {
        items.addAll(((SubGlobalDefinitionsGroupFeatureData)selected).getChildren(selected, this.getModel()));
      }
    }

    List<Object> uniqueItems = new ArrayList(items);
    moveToGroup(nodeGroup, uniqueItems);

    // Runs only after the move; the show property is written only when it is currently true.
    for (SubResultsGroupFeatureData hideGroup : hideGroups) {
      NodeGroup hideNodeGroup = hideGroup.getNodeGroup();
      String showProperty = hideGroup.getShowProperty();
      if (hideNodeGroup.getBoolean(showProperty)) {
        hideNodeGroup.set(showProperty, false);
      }
    }

    // The model context becomes the moved items, in selection order.
    this.getWindow().getModelContext().setContext(uniqueItems);
  }

  @Override
  protected UndoType updateSequenceState() {
    return UndoType.a;
  }

  public boolean cacheAction() {
    return false;
  }
  //#endregion base override

  //#region static
  public static void moveToGroup(NodeGroup nodeGroup, List<Object> itemsToMove) {
    ((IGuiNodeGroupOperation)GuiOperationManager.createFeatureData(OperationType.NODEGROUP, nodeGroup.getOperationID())).moveToNodeGroup(nodeGroup, itemsToMove.stream().map((item) -> {
      // The cast assumes every item is a ModelEntity; any other object here throws
      // ClassCastException.
      return (ModelEntity)item;
    }).collect(Collectors.toList()));
  }
  //#endregion static
}
