package com.zentaria.guimph.prop;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;

/**
 * Abstract panel for scalar expression widgets that can hold an expression replace button.<br/>
 */
public abstract class ReplaceExpressionButtonBase extends PropPanel {
  
  /**
   * Creates a new panel with the specified name.
   * @param name the panel name.
   */
  protected ReplaceExpressionButtonBase(String name) {
    // The panel is initialized before the margin and layout are set.
    super(name);
    initPanel();
    setMargin(4);
    // A single-column layout. The button is added at position (0, menuPos).
    setColumnLayout(new int[1]);
  }
  
  /**
   * Adds the replace button with its expression menu to the panel.
   * @param pInfo the property info.
   * @param expInfo the expression data.
   * @param modifier the widget modifier connected to the menu manager.
   * @param actionManager the action manager that will dispatch the menu actions.
   * @param modif the menu modifier that fills the expression menu.
   * @param menuPos the position of the expression menu.
   */
  protected void addReplaceButton(PropertyBinding pInfo, IPropExpressionInfo expInfo, 
      PropWidgetHost modifier, CsActionManager actionManager, CsMenuModifier modif, int menuPos) {
    // The tag derives from the property name. For example, "expr" gives "expr_replace_expression".
    final CsPushButton button = new CsPushButton(pInfo.getName() + "_replace_expression", new CsIcon("replace_expression.png"));
    button.setToolTip("Replace_expression");
    button.setMenuStyle(true);
    button.addTriggerListener(new ICsTriggerListener() {
      @Override
      public void triggerActivated(CsTriggerEvent event) {
        // A click only opens the menu. The actions run from the menu items.
        button.showMenu();
      }
    });
    // Each button has its own menu manager. Its "expr" menu is filled by modif, and its actions
    // are dispatched through the shared actionManager.
    CsMenuManager menuManager = new CsMenuManager();
    menuManager.addMenu("expr", "Expression", new CsIcon("replace_expression.png") , null, 10, true, modif);
    button.setMenuManager(menuManager);
    button.setActionManager(actionManager);
    addWidget(button,0,menuPos);
  }
}
