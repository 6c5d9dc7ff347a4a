package com.zentaria.guimph.prop;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropWidgetData;

/**
 * Label property widget that is associated with an expression info.
 */
public class ExpressionLabelWidget extends PropLabel implements PropInfoSource {

    /* Expression menu modifier hooking into the edit field. */
    private PropExpressionMenus binding = null;

    /* Expression info associated with the widget. */
    private IPropExpressionInfo exprInfo;

    /**
     * Create new expression label widget object.
     *
     * @param propertyName String
     */
    public ExpressionLabelWidget(String propertyName) {
        super(propertyName, true, false);
    }

    /**
     * Same precondition as ExpressionFieldWidget: data must be a
     * SelectionEntityProperty.EntityModelProperty and exprInfo must be set, or the cast or the call
     * throws.
     */
    public void applyData(PropWidgetData data) {
        SelectionEntityProperty.EntityModelProperty prop = (SelectionEntityProperty.EntityModelProperty) data;
        exprInfo.setFeature((PropFeature) prop.getSelectionEntity());
    }

    /**
     * Clears the feature of the expression info. The data argument is not read.
     */
    public void clearData(PropWidgetData data) {
        exprInfo.setFeature(null);
    }

    /**
     * Set the expression menu binding.
     *
     * @param bind Menu binding to hook to the edit field
     */
    public void setBinding(PropExpressionMenus bind) {
        binding = bind;
        // The label registers itself with the menu binding, which is what getMenuAdder returns.
        binding.addEditor(this);
    }

    @Override
    public MenuActionAdder getMenuAdder() {
        return binding;
    }


    public void setExprInfo(IPropExpressionInfo exprInfo) {
        this.exprInfo = exprInfo;
    }

    @Override
    public IPropExpressionInfo getExpressionInfo() {
        return exprInfo;
    }
}
