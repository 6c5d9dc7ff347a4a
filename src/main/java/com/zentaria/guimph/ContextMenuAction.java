/*
 * Base for context menus whose items come from a menu manager built by subclasses. Each population
 * resolves the context object for contextType and selects it in the model tree. It then detaches
 * the previous menu's action connections, builds a fresh manager through createMenuManager, and
 * reparents that menu's items into the given container. contextObject is set only while
 * populateMenu runs, so createMenuManager can read it there.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuItem;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;

public abstract class ContextMenuAction extends DesktopMenuModifier {
  private CsMenuManager menuManager;
  
  protected Object contextObject;
  protected MphContextAction.ContextType contextType;
  private String contextTag;
  
  public ContextMenuAction() {
    this(null, MphContextAction.ContextType.NONE);
  }
  
  public ContextMenuAction(MphContextAction.ContextType type) {
    this(null, type);
  }
  
  public ContextMenuAction(String contextTag, MphContextAction.ContextType type) {
    this.contextTag = contextTag;
    this.contextType = type;
  }

  @Override
  protected void populateMenu(CsMenuItemContainer parentContainer) {
    try {
      parentContainer.clearItems();
      MphDesktopWindow desktop = getDesktop();

      // The trailing null is passed to resolveContext unchanged.
      contextObject = MphContextAction.resolveContext(desktop, contextType, null);

      if (contextObject != null) {
        // Non-entity contexts always pass. Entities pass only while still in the model, so a
        // removed entity is not selected in the tree.
        if (!(contextObject instanceof PrimitiveModelEntity) || ((PrimitiveModelEntity)contextObject).isInModel()) {
          desktop.getActionManager().clearAndEnableTemporaryCache();
          desktop.getModelTree().selectContextObject(contextObject);
        }
      }
      
      if (menuManager != null) {
        // The menu is looked up by contextTag when one is set, otherwise by the container's tag.
        // The lookup after the rebuild uses the same rule.
        String name = contextTag != null ? contextTag : parentContainer.getTag();
        CsMenu menu = menuManager.getMenu(name);
        if (menu != null) {
          // Releases the old menu's action connections before the field is overwritten and the old
          // manager can no longer be reached.
          menu.removeAllActionConnections();
        }
      }

      menuManager = createMenuManager();

      if (menuManager != null) {
        String name = contextTag != null ? contextTag : parentContainer.getTag();
        CsMenu menu = menuManager.getMenu(name);

        if (menu != null) {
          for (CsMenuItem item : menu.getMenuItems()) {
            // Items move into the caller's container, which was cleared at the start, so only the
            // new menu's items remain.
            item.setParent(parentContainer);
          }
        }
      }
    }
    finally {
      // Reset even when an exception is thrown, so the context does not outlive a single
      // population.
      contextObject = null;      
    }
  }
  
  protected abstract CsMenuManager createMenuManager();
}
