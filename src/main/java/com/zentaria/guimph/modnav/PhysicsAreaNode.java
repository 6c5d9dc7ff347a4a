/*
 * Navigator node for a physics area; when no group is given it is filed under DEFAULT_CATEGORY.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.widgets.CsIcon;

public class PhysicsAreaNode extends NavigatorNode {
  /**
   * Group that the four-argument NavigatorNode constructor fills in when none is passed.
   */
  public static final String DEFAULT_CATEGORY = "Physics";

  public PhysicsAreaNode(String name,  String tooltip, CsIcon icon, double order) {
    super(name, tooltip, icon, order);
  }

  public PhysicsAreaNode(String name,  String tooltip, CsIcon icon, double order, String group) {
    super(name, tooltip, icon, order, group);
  }
}
