/*
 * Fills a menu with one SetGroupFromCaseAction per case of a model parameter group, using its own
 * menu manager and the desktop's action manager.
 */
package com.zentaria.guimph;

import com.zentaria.model.dbimodel.ModelParamGroup;
import com.zentaria.model.dbimodel.ModelParamGroupCase;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifierGlobal;

import java.util.Iterator;

public class ParamGroupCaseMenuModifier extends CsMenuModifierGlobal {
  ModelParamGroup group;
  private MphDesktopWindow desktop;

  public ParamGroupCaseMenuModifier() {
    this.setMenuManager(new CsMenuManager());
  }

  /**
   * Must be called before the menu is built, since buildMenu reads the group and desktop set here.
   */
  public void setGroup(MphDesktopWindow d, ModelParamGroup g) {
    this.desktop = d;
    this.group = g;
    this.setActionManager(d.getActionManager());
  }

  protected void buildMenu(CsMenuItemContainer menu) {
    String parentMenu = menu.getFullName();
    // The menu is cleared on each build, so it lists exactly the group's current cases.
    this.clearMenu(menu);

    for (Iterator iterator = this.group.paramCase().iterator(); iterator.hasNext(); ) {
      ModelParamGroupCase pcase = (ModelParamGroupCase) iterator.next();
      this.addAction(new SetGroupFromCaseAction(this.group, pcase, this.desktop), parentMenu);
    }
  }
}
