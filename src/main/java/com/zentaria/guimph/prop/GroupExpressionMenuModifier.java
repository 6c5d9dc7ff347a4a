package com.zentaria.guimph.prop;

import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsMenuManager;

import java.util.List;

/**
 * Adds an "all in group" option to the scalar expression menu for creating a
 * group consisting of all expressions in a scalar expression menu.
 * The option only appears for groups whose <code>addMultiple</code> attribute
 * is <code>all</code>.
 */
public class GroupExpressionMenuModifier extends PropExpressionScalarMenuModifier {
  
  private final PropWidgetHost modifier;

  /**
   * Class constructor.
   * @param info the expression data.
   * @param modifier the widget modifier connected to the menu manager.
   * @param actionManager the action manager that will dispatch the menu actions.
   * @param actionType the expression action type.
   */
  public GroupExpressionMenuModifier(IPropExpressionInfo info, PropWidgetHost modifier, CsActionManager actionManager, ExprActionType actionType) {
    super(info, actionManager, actionType);
    this.modifier = modifier;
  }
  
  @Override
  protected ScalarExpressionActionBase createAction(String actionName, String fPath, String description, int anon, String unit) {
    // The anon argument becomes the action's array index.
    String expr = info.getShortExpr(fPath);
    ScalarExpressionActionBase action = new ScalarExpressionAction(actionName, expr, description, anon, modifier, info, actionType, unit);
    return action;
  }

  // Add an "all in group" action option at the end of a menu group where multi-expressions are defined.
  @Override
  protected void addGroupActions(IVariableData variableData, InputTree parentNode, List<InputTree> leafNodes, String root, 
      String[] fullPath, String fPath, IModel model, int options, CsActionManager actionManager, ICsMenuManager menuManager) {
    
    String attribValue = parentNode.getAttribute("addMultiple");
    // A missing attribute or any other value adds no group entry.
    if(!VariableInfo.AddMultipleRule.all.getValue().equals(attribValue))
      return;
    
    // If the action was already registered, reuse it for the "all in group" entry.
    StringBuilder actionTagBuilder = new StringBuilder();
    StringBuilder menuTagBuilder = new StringBuilder(root);
    boolean first = true;
    // A leading "model$" segment is left out of the action tag but kept in the menu path. For
    // example, {"model$m", "a"} gives tag "a_all_in_group$" and menu root + ".model$m.a".
    for(String element : fullPath) {
      if(!first || !element.startsWith("model$")) {
        actionTagBuilder.append(element).append("_");
      }
      menuTagBuilder.append(".").append(element);
      first = false;
    }
    actionTagBuilder.append("all_in_group$");
    
    CsAction action;
    String actionTag = actionTagBuilder.toString();
    // Identical paths give the same tag. The registered action is reused and only a warning is
    // logged.
    if(actionManager.hasAction(actionTag)) {
      FlLogger.warning("Scalar expression menu modifier already contains the action '"+actionTag+"'.");
      action = actionManager.getAction(actionTag);
    } else {
      // Create main action
      String[] expressions = leafNodes.stream().filter(node -> node.getChildCount()==0)
          .map(node -> info.getShortExpr(node.getTag(), fPath, model))
          .toArray(String[]::new);
      // Only childless nodes count, so submenus are ignored. With fewer than two expressions,
      // neither a separator nor an item is added.
      if(expressions.length<2) // only add this menu if there is more than one expression in the group
        return;
      
      action = new ExprGroupAction(actionTag, modifier, expressions, info, actionType);

      actionManager.addAction(action, "PropExpressionScalarMenuModifier");
    }
    
    // The separator and item go at the end of the group's menu, after the entries the builder
    // added for its children.
    menuManager.addSeparator(menuTagBuilder.toString());
    action.addItem(menuManager.addAction(action.getTag(), menuTagBuilder.toString()));
    // The menu that is recorded is the top-level root, not the group submenu.
    action.setMenuToRecord(root);
  }
}
