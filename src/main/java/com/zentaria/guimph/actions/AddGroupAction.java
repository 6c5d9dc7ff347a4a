/*
 * Adds a load group or a constraint group to the model, registers it with the current node group
 * and moves the model context focus to it. The Type constant chosen at construction supplies the
 * action tag, label and icon, and that tag later decides which group is created.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.Group;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class AddGroupAction extends MphContextAction {

  public enum Type {
    LOADGROUP("Load_group", "add_load_group", "load_group.png"),
    CONSTRAINTGROUP("Constraint_group", "add_constraint_group", "constraint_group.png");

    private String text;
    private String tag;
    private String icon;

    private Type(String text, String tag, String icon) {
      this.text = text;
      this.tag = tag;
      this.icon = icon;
    }

    public String getTag() {
      return this.tag;
    }
  }


  public AddGroupAction(Type type) {
    super(type.tag, type.text, new CsIcon(type.icon));
  }

  @Override
  public boolean runWithProgressThread() {
  	return false;
  }

  @Override
  protected void doAction() {
    Group g;
    // The kind is recovered from the action tag, so "add_load_group" creates a group with a unique
    // tag built from "lg" and type "LoadGroup"; any other tag is an internal error.
    if (getTag().equals(Type.LOADGROUP.tag)) {
    	g = getModel().group().create(getModel().group().uniquetag("lg"), "LoadGroup");
    } else if (getTag().equals(Type.CONSTRAINTGROUP.tag)) {
    	g = getModel().group().create(getModel().group().uniquetag("cg"), "ConstraintGroup");
    } else {
      throw new RuntimeException("Internal group error.");
    }

    addEntityToNodeGroup(g);
    getWindow().getModelContext().setContextAndSetFocus(g);
  }

  @Override
  protected UndoType updateSequenceState() {
    return UndoType.DEFAULT;
  }

	@Override
	public CsAction.TooltipMode getTooltipMode() {
		return CsAction.TooltipMode.SIMPLE;
	}
}
