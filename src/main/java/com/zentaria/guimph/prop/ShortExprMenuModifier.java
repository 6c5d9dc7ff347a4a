/*
 * Builds expression menu actions that insert the short form of an expression into a method editor
 * view as a code block, passing text ranges inside the first parentheses.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.views.MethodEditorHost;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.util.classes.TextRange;
import com.zentaria.widgets.actions.CsActionManager;

public class ShortExprMenuModifier extends PropExpressionScalarMenuModifier {

    private MethodEditorHost view;

    public ShortExprMenuModifier(IPropExpressionInfo exprInfo, CsActionManager actionManager,
                                 ExprActionType action, MethodEditorHost view) {
        super(exprInfo, actionManager, action);
        this.view = view;
    }

    @Override
    protected ScalarExpressionActionBase createAction(String name, String action, String comment, int cont, String menu) {
        // The expression is shortened before the action is built, so performAction works on the
        // short form.
        String shortAction = exprInfo.getShortExpr(action);
        // Place cursor inside the first parentheses unless the arguments there are separated with commas.
        ScalarExpressionActionBase newAction = new PropExpressionAction(name, shortAction, comment, cont, null, exprInfo, actionType, menu) {
            @Override
            public void performAction() {
                // The range spans the text between the first '(' and the first ')' only when
                // non-empty: f(x) gives 2 to 3, while f() or a ')' before the '(' gives none.
                TextRange bracketInternalRange = null;
                if (expression.contains("(") && expression.contains(")")) {
                    int first = expression.indexOf('(');
                    int last = expression.indexOf(')');
                    if (first+1 < last) {
                        bracketInternalRange = new TextRange(first+1, last);
                    }
                }
                TextRange tr = null;
                if (bracketInternalRange != null) {
                    String suggestedArgument = expression.substring(bracketInternalRange.start, bracketInternalRange.end);
                    // For g(a,b) the cursor range stays null while the bracket range is still
                    // passed.
                    if (!suggestedArgument.contains(",")) {
                        tr = bracketInternalRange;
                    }
                }
                view.addCodeBlock(expression, tr, bracketInternalRange, true);
            }
        };
        return newAction;
    }

}
