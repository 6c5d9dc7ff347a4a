/*
 * Builds a panel for one property binding: an expression field, a spacing, an optional unit
 * widget, and finally a replace button whose menu offers REPLACE-type scalar expression actions
 * for the field.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.operations.ExpressionInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropUnitWidget;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;

/**
 * An expression editor panel. Include a property widget for editing and a
 * 'replace' button. Add unit to the property widget if present in the
 * annotation data.
 *
 */
public class ExpressionInputPanel extends ReplaceExpressionButtonBase {

    /**
     * With no units given, delegates with an empty unit array.
     */
    public ExpressionInputPanel(PropertyBinding binding) {
        this(binding, new String[0]);
    }

    public ExpressionInputPanel(PropertyBinding binding, String[] units) {
        super(binding.getName() + "_expressioninputpanel");

        // Add expression field
        EntityExpressionWidget widget = new EntityExpressionWidget(
                binding.getName(), binding.getAnnotations().getWidgetSize());
        // The annotation's user data must be an IPropExpressionInfo or this cast throws. The same
        // object is shared by the field, its menu binding and the replace button's menu modifier.
        IPropExpressionInfo expressionInfo = (IPropExpressionInfo) binding.getAnnotations().getUserData();
        widget.setExprInfo(expressionInfo);
        widget.setBinding(new PropExpressionMenus(expressionInfo, ExpressionInfo.ExprType.SINGLE));
        // row is incremented after each addAt. The button therefore gets row 2 when the check has
        // a unit and row 1 when it does not.
        int row = 0;
        this.addAt(widget, 0, row++);

        this.addSpacing();

        // Compose input panel
        if (binding.getCheck().getUnit() != null) {
            PropUnitWidget unitWidget = new PropUnitWidget(binding.getName(), units);
            this.addAt(unitWidget, 0, row++);
        }

        CsActionManager magicProvider = new CsActionManager(new CsActionContext(
                CsActionContext.Type.MENU, binding.getName() + "_replace_expression"));
        addReplaceButton(binding, expressionInfo, widget, magicProvider,
                new ScalarExpressionMenuModifier(expressionInfo, widget, magicProvider,
                        PropExpressionScalarMenuModifier.ExprActionType.REPLACE),
                row);
    }
}
