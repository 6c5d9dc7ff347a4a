/*
 * Ribbon action that opens the "add_physics" view, either as a toggle or as a push button
 * depending on the Type constant; both variants share the text and icon.
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class AddPhysicsViewAction extends ToggleViewAction
{
  public AddPhysicsViewAction(Type type)
  {
    // TOGGLE makes a toggle action and PUSH a push action. A null icon name would yield no icon,
    // though both constants set one.
    super(type.tag, type == Type.TOGGLE ? CsAction.ActionType.TOGGLE : CsAction.ActionType.PUSH, type.text, type.icon == null ? null : new CsIcon(type.icon), null);
  }

  /**
   * @return the resource key for the online help topic for this UI element.
   */
  @Override
  public String getRibbonHelpKey()
  {
    return "view_add_physics";
  }

  @Override
  protected String getViewName()
  {
    return "add_physics";
  }


  public enum Type
  {
    TOGGLE("Add_physics", "add_physics_view", "add_physics.png"),
    PUSH("Add_physics", "open_add_physics_view", "add_physics.png");


    private Type(String text, String tag, String icon)
    {
      this.text = text;
      this.tag = tag;
      this.icon = icon;
    }


    public String getTag()
    {
      return tag;
    }

    String text;
    String icon;
    String tag;
  }
}
