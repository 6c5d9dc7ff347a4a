/*
 * Wraps one add-common-feature operation as a context action. The operation supplies the tag,
 * description, icon and help keys. Running the action asks it to add a feature to the model at the
 * current model node and target context. The new feature is selected if it carries a selection,
 * then added to the node group and focused, and the step is undoable.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * Action for one common feature
 */
public class CommonFeatureAction extends MphContextAction {

  private ICommonFeatureID.IAddCommonFeatureAction action;

  public CommonFeatureAction(ICommonFeatureID.IAddCommonFeatureAction action) {
    // The icon is passed as null here and set afterwards by updateIcon.
    super(action.getTag(null), action.getDescription(), null);
    this.action = action;
    updateIcon();
  }

  private void updateIcon() {
    String iconFile = action.getIcon();
    // A null icon name leaves the action without an icon.
    if (iconFile != null) {
      setIcon(new CsIcon(iconFile));
    }
  }

  @Override
  public boolean runWithProgressThread() {
    return false;
  }

  @Override
  protected void doAction() {
    CommonFeature cf = action.addCommonFeature(getModel(), getWindow().getGuiModel()
        .getCurrentModelNode(), getTargetContext());
    if (cf.hasSelection()) {
      selectEntity(cf, cf.selection());
    }
    addEntityToNodeGroup(cf);
    getWindow().getModelContext().setContextAndSetFocus(cf);
  }

  @Override
  protected UndoType updateSequenceState() {
    return UndoType.UNDOABLE;
  }

  @Override
  public CsAction.TooltipMode getTooltipMode() {
    return CsAction.TooltipMode.STANDARD;
  }

  @Override
  public CsAction.ActionSize getPreferredSize() {
    return CsAction.ActionSize.SMALL;
  }

  @Override
  public String getTopicResourceKey() {
    return action.getTopicResourceKey();
  }

  @Override
  public String getRibbonHelpKey() {
    return action.getRibbonHelpKey();
  }

}
