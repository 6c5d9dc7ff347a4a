package com.zentaria.guimph.prop;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.actions.CsAction;

/**
 * Action for pasting all expressions from a group to a property.
 */
public class ExprGroupAction extends CsAction {
    private final IPropExpressionInfo expressionInfo;
    private final PropExpressionScalarMenuModifier.ExprActionType actionType;
    private final String[] values;
    private final PropWidgetHost propWidget;

    /**
     * Create a new action that replaces or extends the contents of a property widget with the values given.
     *
     * @param subGroup Name of the subgroup
     * @param property Property widget to set the values of
     * @param values Values to set
     * @param expressionInfo Expression user data
     * @param actionType Action type of the action
     */
    public ExprGroupAction(String subGroup, PropWidgetHost property, String[] values,
                           IPropExpressionInfo expressionInfo, PropExpressionScalarMenuModifier.ExprActionType actionType) {
        // The label is the localized "all expressions in this group" text prefixed with '#'. The
        // subgroup name is passed as the action name.
        super(subGroup, '#' + FlLocale.getString("All_expressions_in_this_group", false), null);
        this.setFocusable(false);
        this.propWidget = property;
        this.values = values;
        this.expressionInfo = expressionInfo;
        this.actionType = actionType;
    }
    @Override
    protected void performAction() {
        switch(actionType) {
        case REPLACE:
            // Replacing the whole list clears the stored descriptions and units first, so they do
            // not stay attached to the new values.
            expressionInfo.setDescription(new String[0]);
            expressionInfo.setUnit(new String[0]);
            propWidget.getProperty().set(values);
            break;
        case ADD:
            // Appending keeps the current entries in their order and places the group values after
            // them. Descriptions and units are left unchanged.
            String[] ijVals = propWidget.getProperty().getStringArray();
            String[] newVals = new String[ijVals.length + values.length];
            System.arraycopy(ijVals, 0, newVals, 0, ijVals.length);
            System.arraycopy(values, 0, newVals, ijVals.length, values.length);
            propWidget.getProperty().set(newVals);
            break;
        }
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.DEFAULT;
    }

    @Override
    public TooltipMode getTooltipMode() {
        return TooltipMode.DEFAULT;
    }

}
