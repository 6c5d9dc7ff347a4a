package com.zentaria.guimph.prop;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.widgets.CsTextArea;

/**
 * Action for replacing a property in the text area with a value. Stores the
 * expression in the expression history and the description in the expression
 * info of the property that sent the request.
 */
public class ExprTextAreaAction extends PropExpressionAction {

    /**
     * Create a new action that updates the input field (as text) with the text given, or
     * add the text at the end of the input field.
     */
    public ExprTextAreaAction(String name, String shortLabel, String tooltipText, int group, PropWidgetHost propWidget,
                              IPropExpressionInfo expressionInfo, PropExpressionScalarMenuModifier.ExprActionType actionType) {
        super(name, shortLabel, tooltipText, group, propWidget, expressionInfo, actionType, null);
    }

    @Override
    protected void performAction() {
        // The expression goes into the history before the target is updated. The history stores
        // the scoped form that exprInfo produces, not the raw text.
        ExpressionHistory.addExpression(expression, group, exprInfo);

        // Copy the expression and description to the target
        applyToTarget();
    }

    // Apply the expression and description to the target property
    @Override
    protected void applyToTarget() {
        switch(actionType) {
        case REPLACE:
            this.propWidget.getProperty().set(expression);
            exprInfo.setDescription(description);
            break;
        // Appending works on the widget as text, so the widget must be a CsTextArea. The new
        // description is joined to the existing one with a space.
        case ADD:
            ((CsTextArea)this.propWidget.getWidget()).appendText(expression);
            String descr = exprInfo.getDescription();
            descr = descr + " " + description;
            exprInfo.setDescription(descr);
            break;
        }
    }
}
