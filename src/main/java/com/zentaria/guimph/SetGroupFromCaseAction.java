/*
 * Menu action that sets a parameter group's values from one of its cases, with MODEL as its undo
 * type.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.actions.MphBaseAction;
import com.zentaria.model.dbimodel.ModelParamGroup;
import com.zentaria.model.dbimodel.ModelParamGroupCase;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.ICsModelContext;

public class SetGroupFromCaseAction extends MphBaseAction {
  public static final String TAG_PREFIX = "set_group_from_case_";
  private ModelParamGroup group;
  private ModelParamGroupCase groupCase;

  public SetGroupFromCaseAction(ModelParamGroup g, ModelParamGroupCase gCase, MphDesktopWindow d) {
    // For group tag g1 and case tag c2 the tag is set_group_from_case_g1_c2, which onTearDown in
    // ParamGroupSetFromCaseOperation finds by its prefix.
    super(
        "set_group_from_case_" + g.tag() + "_" + gCase.tag(),
        "#" + gCase.label(),
        new CsIcon("set_group_from_case.png"));
    this.group = g;
    this.groupCase = gCase;
    this.setDesktop(d);
  }

  @Override
  public UndoType getUndoType() {
    return UndoType.MODEL;
  }

  @Override
  protected void doAction() {
    // A failure from setFromCase is held back, so the model context is still switched to the
    // window's model and back to its previous value before the exception is rethrown.
    RuntimeException ex = null;
    try {
      this.group.setFromCase(this.groupCase.tag());
    } catch (RuntimeException e) {
      ex = e;
    }
    ICsModelContext mphContext = this.getWindow().getModelContext();
    Object context = mphContext.getContext();
    mphContext.setContext(this.getWindow().getModel());
    mphContext.setContext(context);
    if (ex != null) {
      throw ex;
    }
  }
}
