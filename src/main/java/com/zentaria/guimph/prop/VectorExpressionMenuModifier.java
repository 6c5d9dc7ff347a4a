/*
 * Expression menu modifier that builds PropExpressionAction items aimed at one fixed widget. It
 * chooses the matrix-or-vector expression type when constructed with type "vector" and the scalar
 * type for any other value.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionManager;

public class VectorExpressionMenuModifier
  extends PropExpressionScalarMenuModifier
{
  private final CsWidget widget;
  private final PropExpressionAction.ExpressionType exprType;
  
  public VectorExpressionMenuModifier(CsWidget widget, String type, IPropExpressionInfo info, CsActionManager manager, PropExpressionScalarMenuModifier.ExprActionType actionType)
  {
    super(info, manager, actionType);
    this.widget = widget;
    exprType = ("vector".equals(type) ? PropExpressionAction.ExpressionType.MATRIX_OR_VECTOR : PropExpressionAction.ExpressionType.SCALAR);
  }
  
  protected ScalarExpressionActionBase createAction(String tag, String expr, String name, int flags, String unit)
  {
    // The expression is shortened relative to the info's scope and resolved model before it is
    // passed to the action.
    String shortExpr = info.getShortExpr(expr, info.getScope(), info.resolveModel());
    return new PropExpressionAction(tag, shortExpr, name, flags, null, info, propActionType, exprType, null)
    {
      protected CsWidget targetWidget()
      {
        return VectorExpressionMenuModifier.this.widget;
      }
    };
  }
}
