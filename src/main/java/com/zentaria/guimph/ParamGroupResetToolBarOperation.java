/*
 * Supplies a context toolbar for a model parameter entity that holds a single button, the
 * desktop's reset-case-from-group action. It returns no icon and does nothing on teardown.
 */
package com.zentaria.guimph;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.edit.operations.IGuiModelParamOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class ParamGroupResetToolBarOperation implements IGuiModelParamOperation {
  public ParamGroupResetToolBarOperation() {
  }

  @Override
  public String getIcon() {
    return null;
  }

  public CsToolBarManager createContextToolBar(ModelEntity ent, ContextInfo info) {
    CsToolBarManager ret = new CsToolBarManager();
    ret.addToolBar("settingstoolbar");
    // The context's desktop must be an MphDesktopWindow. The action is looked up in its action
    // manager by the RESET_CASE_FROM_GROUP_ALL key and cast to ParamGroupCaseResetFromGroupAction.
    MphDesktopWindow gDesktop = (MphDesktopWindow) info.getDesktop();
    CsActionManager actionMgr = gDesktop.getActionManager();
    ParamGroupCaseResetFromGroupAction caseResetAction =
        (ParamGroupCaseResetFromGroupAction)
            actionMgr.getAction(ParamGroupCaseResetFromGroupAction.Type.RESET_CASE_FROM_GROUP_ALL.getKey());
    ret.addAction(caseResetAction.getTag(), "settingstoolbar");
    return ret;
  }

  public void onTearDown(Object arg0, DesktopWindow arg1) {}
}
