/*
 * Records an expression in a history matching its kind, then applies it to a property widget by
 * replacing the property value or by inserting into the widget's text field or table.
 * performAction logs the expression first and then calls applyToTarget, which picks its widget
 * through targetWidget. An optional override widget is chosen when matchTag is off, or when the
 * first argument equals that widget's tag. All constructors chain into the one that stores the
 * host and the type.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.exprparser.ExprParserException;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;

public class PropExpressionAction extends ScalarExpressionActionBase {

   /**
    * Selects which ExpressionHistory method records the expression in performAction.
    */
   public static enum ExpressionType {SCALAR, MATRIX, MATRIX_OR_VECTOR};
   
   protected PropWidgetHost propWidget;

   private CsWidget overrideWidget = null;

   private boolean matchTag = false;

   private final ExpressionType type;
   
   public PropExpressionAction(String tag, String expression, String description,
      int edim, PropWidgetHost propWidget, IPropExpressionInfo expressionInfo,
      PropExpressionScalarMenuModifier.ExprActionType actionType, String argument) {
      
      // Defaults the kind to SCALAR and leaves no override widget.
      this(tag, expression, description, edim, propWidget, expressionInfo, actionType, 
            ExpressionType.SCALAR, argument);
   }
   
   public PropExpressionAction(String tag, String expression, String description,
         int edim, PropWidgetHost propWidget, CsWidget overrideWidget, boolean matchTag, 
         IPropExpressionInfo expressionInfo, PropExpressionScalarMenuModifier.ExprActionType actionType,
         String argument) {
      
      // The chained constructor leaves the override fields at null and false, so they are set only
      // afterwards.
      this(tag, expression, description, edim, propWidget, expressionInfo,
            actionType, ExpressionType.SCALAR, argument);
      
      this.overrideWidget = overrideWidget;
      this.matchTag = matchTag;
      
   }
   
   public PropExpressionAction(String tag, String expression, String description,
      int edim, PropWidgetHost propWidget, IPropExpressionInfo expressionInfo,
      PropExpressionScalarMenuModifier.ExprActionType actionType, ExpressionType type, String argument) {
      
      super(tag, expression, description, edim, expressionInfo, actionType, 
            argument);
      
      this.propWidget = propWidget;
      this.type = type;

      // ORs the value 8 into the inherited requestedArguments, keeping any bits the base
      // constructor set.
      requestedArguments |= 8;
      
   }
   
   
   @Override
   protected void performAction() {

      // Add the expression to the history.
      switch(type) {
      case SCALAR:
         ExpressionHistory.addExpression(expression, edim, expressionInfo);
         break;
      case MATRIX:
         ExpressionHistory.addMatrixExpression(expression, edim, expressionInfo);
         break;
      case MATRIX_OR_VECTOR:
         ExpressionHistory.addMatrixArrayExpression(expression, edim, expressionInfo);
         break;
      }
      
      // Apply the expression according to the set type of the action.
      applyToTarget();

   }
   
   protected void applyToTarget() {
      
      // Apply the expression according to the set type of the action.
      switch (actionType) {
      case REPLACE:
         // REPLACE overwrites both the property value and the description.
         propWidget.getProperty().set(expression);
         expressionInfo.setDescription(description);
         break;
      case ADD:
         CsWidget target = targetWidget();
         boolean visible = expressionInfo.isExpressionVisible();
         // When the expression is visible, it is inserted into the widget; the second argument is
         // true when the override widget is in use or a test is running.
         if (target instanceof CsTextField) {
            if (visible) {
               ((CsTextField)target).insertText(this.expression, usesOverrideWidget() || SystemUtil.isRunningTest());
            } else if (overrideWidget == null) { // We don't know where to insert it.
               // With the expression hidden and no override widget, it is appended to the property
               // string, e.g. "x*" plus "2" gives "x*2"; parser errors are swallowed, and any
               // other FlException is rethrown.
               try {
                  propWidget.getProperty().set(propWidget.getProperty().getString() + expression);
               } catch (FlException e) {
                  if (!((Object) e instanceof ExprParserException)) {
                     throw e;
                  }
               }
            }
            // The description is extended only when no override widget was given at all, even if
            // usesOverrideWidget is false.
            if (overrideWidget == null) {
               expressionInfo.setDescription(
                  expressionInfo.getDescription() + " " + description);
            }
         } else if (target instanceof CsTable) {
            if (visible) {
               ((CsTable)target).insertText(expression, true);
            } else if (overrideWidget == null) {
               // Same hidden-expression append as for text fields, but without catching
               // exceptions.
               propWidget.getProperty().set(propWidget.getProperty().getString() + expression);  
            }
         }
         break;
      }
   }

   protected CsWidget targetWidget() {
      
      return usesOverrideWidget() ? overrideWidget : propWidget.getWidget();
   }

   private boolean usesOverrideWidget() {
      
      // With matchTag true, arguments[0] "A" and override tag "A", this returns true; with "B", or
      // null arguments, it returns false, so targetWidget falls back to the host's widget.
      if ((overrideWidget != null) && (!matchTag ||
            ((arguments != null) && (arguments[0] != null) 
               && arguments[0].equals(overrideWidget.getTag())))) {
         
         return true;
      }
      
      return false;
   }
   
}
