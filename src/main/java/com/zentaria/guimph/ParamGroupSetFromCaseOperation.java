/*
 * Supplies a context toolbar with a drop-down menu for setting a parameter group from one of its
 * cases, and removes the per-case actions when the operation is torn down. The menu's entries come
 * from a ParamGroupCaseMenuModifier, which creates one SetGroupFromCaseAction per case.
 */
package com.zentaria.guimph;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelParamGroup;
import com.zentaria.model.edit.operations.IGuiModelParamOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class ParamGroupSetFromCaseOperation implements IGuiModelParamOperation {
  public ParamGroupSetFromCaseOperation() {
  }

  @Override
  public String getIcon() {
    return null;
  }

  public CsToolBarManager createContextToolBar(ModelEntity ent, ContextInfo info) {
    CsToolBarManager ret = new CsToolBarManager();
    ret.addToolBar("settingstoolbar");
    // The entity must be a ModelParamGroup; a group with no cases yields a toolbar without the
    // menu.
    ModelParamGroup group = (ModelParamGroup) ent;
    if (group.paramCase().size() > 0) {
      ParamGroupCaseMenuModifier modifier = new ParamGroupCaseMenuModifier();
      modifier.setGroup((MphDesktopWindow) info.getDesktop(), group);
      // The same modifier is registered with the toolbar and passed to addMenu to fill the menu.
      ret.addMenuModifier(modifier, "settingstoolbar");
      ret.addMenu(
          "toolbar_param_group",
          "Set_all_from",
          new CsIcon("set_group_from_case.png"),
          "settingstoolbar",
          modifier);
    }

    return ret;
  }

  public void onTearDown(Object opId, DesktopWindow desktop) {
    CsActionManager actionMgr = desktop.getActionManager();
    CsAction[] actions;
    int length = (actions = actionMgr.getActions()).length;

    for (int i = 0; i < length; ++i) {
      CsAction curA = actions[i];
      // Matches SetGroupFromCaseAction.TAG_PREFIX, so every per-case action created for any group
      // is removed.
      if (curA.getTag().startsWith("set_group_from_case_")) {
        actionMgr.removeAction(new CsActionInfo(curA.getTag()));
      }
    }
  }
}
