package com.zentaria.guimph.prop;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.actions.CsAction;

/**
 * Defines an action that replaces or adds the variable expression to a property
 * connected to it.
 */
abstract public class ScalarExpressionActionBase extends CsAction {

  protected IPropExpressionInfo expressionInfo;
  protected PropExpressionScalarMenuModifier.ExprActionType actionType;
  protected String expression;
  protected String description;
  /** The expression array index (used for multi-expressions). */
  protected int index;
  protected String unit;

 
  /** 
   * Class constructor.  
   * @param name the action name in the action manager.  
   * @param expression the expression, possibly containing the vararg placeholder.
   * @param description the expression descriptor.
   * @param index the array index of the expression.
   * @param expressionInfo the expression data.
   * @param aType the expression action type.
   * @param unit the expression unit.
   */
  public ScalarExpressionActionBase(String name, String expression, String description, int index, IPropExpressionInfo expressionInfo, 
      PropExpressionScalarMenuModifier.ExprActionType aType, String unit) {

    // The base receives the description as given, while the field holds the localized text.
    super(name, description, null);
    
    setFocusable(false);
    this.expressionInfo = expressionInfo;
    // The stored expression drops the placeholder, while the label shows it as an ellipsis. For
    // example, "f(a, VARARG_PLACEHOLDER)" is stored as "f(a)" and shown as "f(a, ...)".
    this.expression = stripVarargPlaceholder(expression);
    this.description = FlLocale.getString(description);
    this.index = index;
    this.actionType = aType;
    this.unit = unit;
    
    // Built from the parameter, not the stripped field, so the ellipsis survives.
    String s = toDisplayText(expression);
    if (this.description.isEmpty()) {
      // For example, expression "u", description "Disp" and unit "m" give the label "#u - Disp -
      // m". With an empty description, the description part is omitted.
      s = "#" + s;
    } else {
      s = "#" + s + " - " + this.description;
    }
    if (unit != null && !unit.isEmpty()) {
      s += " - "+FlStringUtil.convertUnitToUnicode(unit, FlStringUtil.DegreeFormat.SYMBOL);
    }
    // A description containing "@" adds a trailing "@" to the label.
    if (this.description != null && this.description.contains("@")) {
      s += "@";
    }
    
    setText(s);
  }

  /** Shows the vararg placeholder as an ellipsis. */
  private static String toDisplayText(String expr) {
    return expr.replace(", VARARG_PLACEHOLDER", ", ...");
  }
  
  private static String stripVarargPlaceholder(String expr) {
    return expr.replace(", VARARG_PLACEHOLDER", "");
  }

  /* (non-Javadoc)
   * @see com.zentaria.widgets.actions.CsAction#getUndoType()
   */
  @Override
  public UndoType getUndoType() {
    // Reports no undo type for this action.
    return UndoType.NONE;
  }
  
  /* (non-Javadoc)
   * @see com.zentaria.widgets.actions.CsAction#getTooltipMode()
   */
  public com.zentaria.widgets.actions.CsAction.TooltipMode getTooltipMode() {
    return TooltipMode.DEFAULT;
  }
}
