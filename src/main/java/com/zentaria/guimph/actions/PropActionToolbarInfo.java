/*
 * Adapts one action entry from a property context menu into a toolbar action, so the toolbar can
 * show and run it. The constructor looks up an existing action in the window's action manager by
 * the entry's associate-action name. When that lookup succeeds, text, icon, selection state and
 * execution are taken from that action; otherwise they come from the entry itself. The text,
 * tooltip and icon getters all check in the same order: sub-menu items first, then the found
 * action, then an associate name that was not found, then the entry.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.PropActionHandler;
import com.zentaria.guimph.util.ModelTreeUtil;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.Collection;

public class PropActionToolbarInfo extends CsActionInfo {

  private final ActionContextMenuInfo.ActionEntry actionInfo;

  private final CsAction associatedAction;
  private final DesktopWindow window;

  /**
   * Names the properties this toolbar item depends on; handleAction(String) compares a file name
   * against each of them.
   */
  private String[] propertiesDependency;

  public PropActionToolbarInfo(String item, ActionContextMenuInfo.ActionEntry actionInfo, DesktopWindow window) {
    super(actionInfo.getTag(), Type.PROP_TOOLBAR);

    this.actionInfo = actionInfo;
    this.window = window;
    this.associatedAction = findAssociatedAction(actionInfo, window);
    this.propertiesDependency = actionInfo.getPropertiesDependency();
  }

  /**
   * Returns null when there is no associate name, no window, or the action manager has no action
   * by that name; every getter then uses its entry-based branch.
   */
  private static CsAction findAssociatedAction(ActionContextMenuInfo.ActionEntry entry, DesktopWindow desktopWindow) {
    String associatedAction = entry.getAssociateAction();
    if (associatedAction != null && desktopWindow != null && desktopWindow.getActionManager().hasAction(associatedAction)) {
      return desktopWindow.getActionManager().getAction(associatedAction);
    } else {
      return null;
    }
  }

  public CsAction getAssAction() {
    return this.associatedAction;
  }

  public CsAction.ActionType getActionType() {
    return ActionToolbarWrapper.convertActionType(this.actionInfo.getActionType());
  }

  /**
   * An entry with sub-menu items always keeps its own text, even when it has an associated action.
   */
  public String getText() {
    Collection subItems = this.actionInfo.getSubMenuItems();
    if (subItems != null && !subItems.isEmpty()) {
      return this.actionInfo.getText();
    } else if (this.associatedAction != null) {
      return this.associatedAction.getInternalText();
    } else if (this.actionInfo.getAssociateAction() != null) {
      // An associate name that could not be resolved produces a localized error text, with the
      // missing action's name appended after '#'.
      return '#' + FlLocale.getErrorString("Action_X_was_not_defined#" + this.actionInfo.getAssociateAction());
    } else {
      return this.actionInfo.getText();
    }
  }

  public String getTooltip() {
    Collection subItems = this.actionInfo.getSubMenuItems();
    if (subItems != null && !subItems.isEmpty()) {
      return this.actionInfo.getText();
    } else if (this.associatedAction != null) {
      String tip = this.associatedAction.getToolTip();
      // A tooltip from the associated action is returned with a '#' prefix; without one, the
      // action's internal text is used unprefixed.
      return tip != null ? '#' + tip : this.associatedAction.getInternalText();
    } else if (this.actionInfo.getAssociateAction() != null) {
      return '#' + FlLocale.getErrorString("Action_X_was_not_defined#" + this.actionInfo.getAssociateAction());
    } else {
      return this.actionInfo.getText();
    }
  }

  public String getIcon() {
    Collection subItems = this.actionInfo.getSubMenuItems();
    if (subItems != null && !subItems.isEmpty()) {
      return this.actionInfo.getIcon();
    } else if (this.associatedAction != null && this.associatedAction.getIcon() != null) {
      return this.associatedAction.getIcon().getName();
    } else if (this.actionInfo.getAssociateAction() != null) {
      // An associated action that could not be resolved gets the fixed icon "physics.png" rather
      // than the entry's own icon.
      return "physics.png";
    } else {
      return this.actionInfo.getIcon();
    }
  }

  public boolean isSelected() {
    return this.associatedAction == null ? this.actionInfo.isSelected() : this.associatedAction.isSelected();
  }

  public ActionContextMenuInfo.IAction getAction() {
    return this.actionInfo;
  }

  /**
   * Undo is reported as NONE for a delegated action; entry-based actions use the entry's own undo
   * type, or DEFAULT if the entry is not undoable.
   */
  public UndoType getUndoType() {
    if (this.associatedAction != null) {
      return UndoType.NONE;
    } else {
      return this.actionInfo instanceof ActionContextMenuInfo.UndoableAction
          ? ((ActionContextMenuInfo.UndoableAction)this.actionInfo).getUndoType() : UndoType.DEFAULT;
    }
  }

  public String[] questionBeforeRunning() {
    return this.actionInfo.questionBeforeRunning();
  }

  /**
   * Runs either the entry itself or the associated action, whichever was chosen when the object
   * was built.
   */
  public void handleAction(CsActionContext action, Object contextObject) {
    if (this.associatedAction == null) {
      String[] questions = this.actionInfo.questionBeforeRunning();
      // Single-element output array; it stays -1 when no question is asked, for example while
      // tests are running.
      int[] answer = new int[]{-1};
      if (questions != null && !SystemUtil.isRunningTest()) {
        if (questions.length != 2 && questions.length != 3) {
          throw new IllegalStateException("Invalid question array length.");
        }

        // A true result from the confirmation dialog ends the call before the entry runs.
        if (PropActionHandler.confirmQuestion(this.window, "Confirm_operation", questions, answer)) {
          return;
        }
      }

      this.actionInfo.setContext(contextObject);
      // The entry gets the answer and the current selection as a pair, so a selected item with no
      // question passes {-1, 1}.
      this.actionInfo.performAction(new int[]{answer[0], this.isSelected() ? 1 : 0});
      switch(this.actionInfo.getResponseType()) {
      case FOCUS_ENTITY:
        String entityTag = this.actionInfo.getResponseTarget();
        if (entityTag != null) {
          ModelEntity entity = ModelEntityUtil.findEntity(((MphDesktopWindow) this.window).getModel(), entityTag);
          ((MphDesktopWindow) this.window).getModelContext().setContextAndSetFocus(entity);
        }
        break;
      // The target entity gets focus first and the context object second, so the context object is
      // the one left in place.
      case FOCUS_ENTITY_AND_CONTEXT:
        String targetTag = this.actionInfo.getResponseTarget();
        if (targetTag == null) {
          break;
        }

        ModelEntity targetEntity = ModelEntityUtil.findEntity(((MphDesktopWindow) this.window).getModel(), targetTag);
        ((MphDesktopWindow) this.window).getModelContext().setContextAndSetFocus(targetEntity);
        ((MphDesktopWindow) this.window).getModelContext().setContextAndSetFocus(contextObject);
        break;
      default:
        break;
      }
    } else {
      // Saves the user-action and recording flags so that the finally block can restore them after
      // this one forced trigger.
      boolean isUserAction = this.associatedAction.getIsUserAction();
      boolean isRecording = this.associatedAction.isRecording();
      try {
        this.associatedAction.setIsUserAction(true);
        this.associatedAction.setRecording(false);
        this.associatedAction.setContext(action);
        this.associatedAction.setArguments(this.getArguments());
        this.associatedAction.triggerAction();
      } finally {
        // Arguments are cleared afterwards so that this call's arguments do not carry over into a
        // later trigger of the shared action.
        this.associatedAction.setArguments(null);
        this.associatedAction.setIsUserAction(isUserAction);
        this.associatedAction.setRecording(isRecording);
      }
    }
  }

  /**
   * Selects the associated action when the file name matches a dependency, either its full name or
   * the second part of its split qualified name; the loop stops at the first match.
   */
  public void handleAction(String filename) {
    String[] dependencies = this.propertiesDependency;
    int length = dependencies.length;
    for(int i = 0; i < length; ++i) {
      String dependency = dependencies[i];
      if ((filename.equals(dependency) || filename.equals(ModelTreeUtil.splitQualifiedName(dependency).second)) && this.associatedAction != null && this.associatedAction instanceof Selectable) {
        Selectable selectable = (Selectable)this.associatedAction;
        selectable.setSelected2(true);
        break;
      }
    }
  }

  /**
   * Returns no arguments here; subclasses can override this to pass arguments to the associated
   * action.
   */
  protected String[] getArguments(){
    return null;
  }

  public boolean getForceUseOfText() {
    return this.actionInfo.getForceUseOfText();
  }
}
