package com.zentaria.guimph.prop;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.propwidgets.PropWidgetHost;

/**
 * Defines an action that replaces or adds the variable expression to a property
 * connected to it.  
 */
public class ScalarExpressionAction extends ScalarExpressionActionBase {

  /**
   * Host whose data receives the expression.
   */
  private PropWidgetHost modifier;

  /** 
   * Class constructor.  
   * @param name the action name in the action manager.  
   * @param expression the resource expression.
   * @param description the expression descriptor.
   * @param index the array index of the expression.
   * @param modifier the widget modifier connected to the menu manager.
   * @param expressionInfo the expression data.
   * @param aType the expression action type.
   * @param unit the expression unit.
   */
  public ScalarExpressionAction(String name, String expression, String description, int index, PropWidgetHost modifier, 
      IPropExpressionInfo expressionInfo, PropExpressionScalarMenuModifier.ExprActionType aType, String unit) {
    super(name, expression, description, index, expressionInfo, aType, unit);
    this.modifier = modifier;
  }

  /* (non-Javadoc)
   * @see com.zentaria.widgets.actions.CsAction#performAction()
   */
  @Override
  protected void performAction() {
    // Records the expression in the history before applying it, for both action types.
    ExpressionHistory.addExpression(expression, index, expressionInfo);
    switch (actionType) {
    case REPLACE:
      // REPLACE leaves a single value. Of the units, only the first is kept, or "" when there are
      // none.
      modifier.getData().set(new String[] {expression});
      expressionInfo.setDescription(new String[] { description });
      String[] sa = expressionInfo.getUnit();
      expressionInfo.setUnit(new String[] {sa.length > 0 ? sa[0] : ""});
      break;
    case ADD:
      String[] vals = modifier.getData().getStringArray();
      // ADD appends one value. For example, {a, b} becomes {a, b, expr}.
      String[] vals2 = new String[vals.length+1];
      System.arraycopy(vals, 0, vals2, 0, vals.length);
      vals2[vals2.length-1] = expression;
      modifier.getData().set(vals2);
      // Only the last description is overwritten, on a copy of the array. When there are no
      // descriptions, nothing is set.
      String[] descs = expressionInfo.getMultipleDescription().clone();
      if (descs.length > 0) {
        descs[descs.length-1] = description;
        expressionInfo.setDescription(descs);
      }
      break;
    }
  }
  
}
