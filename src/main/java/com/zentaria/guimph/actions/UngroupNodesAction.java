/*
 * Ungroups the selected node groups in the model tree and makes the nodes that were inside them
 * the new model context. A confirmation step first checks a preference and asks each selected
 * group's operation whether a warning is due. A negative answer cancels the action, and ticking
 * the dialog's option switches the warning preference off. Type only varies the action name and
 * icon; all variants share the title "Ungroup" and the same accelerator.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.NodeGroupList;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.edit.operations.IGuiNodeGroupOperation;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.operations.OperationType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.QuestionAnswer;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UngroupNodesAction extends MphContextAction
{
  /**
   * getActionName lowercases the constant name with an "ungroup_" prefix, so PHYSICS_BUILDER gives
   * "ungroup_physics_builder"; DEFINITIONS and GLOBALDEFINITIONS share one icon.
   */
  public static enum Type
  {

    NEUTRAL("ungroup_neutral.png"),
    APPLICATION("ungroup_app.png"),
    DEFINITIONS("ungroup_definitions.png"),
    GLOBALDEFINITIONS("ungroup_definitions.png"),
    MATERIAL("ungroup_material.png"),
    PHYSICS("ungroup_physics.png"),
    RESULTS("ungroup_results.png"),
    PHYSICS_BUILDER("ungroup_physics_builder.png");

    private final String icon;

    Type(String icon)
    {
      this.icon = icon;
    }

    public String getActionName()
    {
      return "ungroup_" + name().toLowerCase(Locale.ENGLISH);
    }

    public String getTitle()
    {
      return "Ungroup";
    }

    public String getIcon()
    {
      return this.icon;
    }
  }

  public UngroupNodesAction(Type aType)
  {
    super(aType.getActionName(), aType.getTitle(), new CsIcon(aType.getIcon()),
      new CsAction.KeyboardAccelerator("ACCEL+SHIFT+G", "modeltreeview")
    );
  }

  @Override
  protected void doAction()
  {
    // Proceeds only when the target is a NodeGroup; confirmUngrouping returns true to mean the
    // user declined.
    if (!(this.getTargetContext() instanceof NodeGroup)) {
      return;
    }
    NodeGroup targetgroup = (NodeGroup) this.getTargetContext();

    if (confirmUngrouping()) {
      return;
    }

    // The operation data is looked up through the target group's operation ID, and its
    // getUngroupOrder decides the order in which the whole selection is dissolved.
    final IGuiNodeGroupOperation ngs = (IGuiNodeGroupOperation)
      GuiOperationManager.createFeatureData(OperationType.NODEGROUP, targetgroup.getOperationID());
    // The context is emptied so that it holds no group while the groups are removed, then set to
    // the collected members at the end.
    this.getWindow().getModelContext().setContext(new ArrayList());
    final List<Object> newcontext = new ArrayList<Object>();
    for (NodeGroup ng : ngs.getUngroupOrder(this.getSelection())) {
      // Each group's members are gathered before ungroup is called on its container, so they are
      // still reachable through the group.
      ng.stream().forEach((e) -> {
        newcontext.add(e);
      });
      ((NodeGroupList) ng.getContainer()).ungroup(ng.tag());

    }
    this.getWindow().getModelContext().setContext(newcontext);
  }

  /**
   * Returns true only when the user answers NO. It expects every selected item to be a NodeGroup
   * and stops at the first group whose operation asks for a warning; if none does, it returns
   * false without a dialog.
   */
  private boolean confirmUngrouping()
  {
    if (!Preferences.getInstance().getBooleanPreference("modelbuilder.grouping.warning")) {
      return false;
    }
    boolean warningneeded = false;
    for (Object item : this.getSelection()) {
      NodeGroup targetgroup = (NodeGroup) item;
      IGuiNodeGroupOperation ngs = (IGuiNodeGroupOperation)
        GuiOperationManager.createFeatureData(OperationType.NODEGROUP, targetgroup.getOperationID());
      if (ngs.warnBeforeUngrouping(targetgroup, ShowMoreOptionsType.SHOW_OVERRIDE_AND_CONTRIBUTION.getValue())) {
        warningneeded = true;
        break;
      }
    }
    if (!warningneeded) {
      return false;
    }
    QuestionAnswer onclick = getWindow().getViewManager().showQuestionOptionDialog(QuestionView.Type.YES_NO,
      "Confirm_ungrouping", "Ungrouping_the_nodes_will_reorder_them_in_a_way_that_may_change_how_"
      + "the_selections_override_each_other_Do_you_want_to_ungroup_the_nodes");
    // The option value is unboxed, and when it is set the warning preference is switched off
    // whatever the answer.
    boolean dontask = (Boolean) onclick.getOptionValue();
    if (dontask) {
      Preferences.getInstance().setBooleanPreference("modelbuilder.grouping.warning", false);
    }
    if (QuestionView.Answer.NO == onclick.getAnswer()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean skipsUndo()
  {
    return true;
  }

  @Override
  protected UndoType updateSequenceState()
  {
    return UndoType.UNDOABLE;
  }

}
