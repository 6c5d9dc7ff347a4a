/*
 * Base for global menu modifiers that need the desktop window. setDesktop must be called before
 * getModel, which reads the model from it.
 */
package com.zentaria.guimph;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.widgets.menus.CsMenuModifierGlobal;

public abstract class DesktopMenuModifier extends CsMenuModifierGlobal {
  private MphDesktopWindow desktop = null;
  
  public void setDesktop(MphDesktopWindow desktop) {
    this.desktop = desktop;
  }
  
  public MphDesktopWindow getDesktop() {
    return desktop;
  }
  
  public Model getModel() {
    return desktop.getModel();
  }
}
