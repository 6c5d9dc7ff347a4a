package com.zentaria.guimph.prop;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.propwidgets.PropTextWidget;
import com.zentaria.propwidgets.PropWidgetData;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;

import java.util.Optional;

/**
 * Text property widget for editing an expression.
 */
public class ExpressionFieldWidget extends PropTextWidget implements PropInfoSource {

    /* Expression menu modifier hooking into the text field. */
    private PropExpressionMenus binding = null;

    /* Expression info associated with the widget. */
    private IPropExpressionInfo exprInfo;

    /**
     * Create a new expression field widget.
     *
     * @param propertyName
     * @param labelSize
     * @param widgetSize
     */
    public ExpressionFieldWidget(String propertyName, IAnnotation.WidgetSize labelSize, IAnnotation.WidgetSize widgetSize) {
        super(propertyName, labelSize, widgetSize, false);
    }

    /**
     * Precondition: data must be a SelectionEntityProperty.EntityModelProperty and setExprInfo must
     * already have been called, otherwise the cast or the exprInfo call throws. The selection
     * entity becomes the feature of the expression info.
     */
    public void applyData(PropWidgetData data) {
        SelectionEntityProperty.EntityModelProperty prop = (SelectionEntityProperty.EntityModelProperty) data;
        exprInfo.setFeature((PropFeature) prop.getSelectionEntity());
    }

    /**
     * Detaches the expression info from any feature. The data argument is not read.
     */
    public void clearData(PropWidgetData data) {
        exprInfo.setFeature(null);
    }

    /**
     * Set the expression menu binding.
     *
     * @param bind Menu binding to hook to the text field
     */
    public void setBinding(PropExpressionMenus bind) {
        // The widget registers itself with the binding, which is also the menu adder that
        // getMenuAdder returns.
        binding = bind;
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

    @Override
    public CsWidget getWidget() {
        // The completion type is set only when the text component is first created, so a later
        // setExprInfo does not change it. FULL is used only when an expression type exists and
        // asks for full completion, otherwise BASIC.
        if (textComponent == null) {
            super.getWidget();
            if (exprInfo != null) {
                Optional.ofNullable(exprInfo.getExprType())
                    .filter(type -> type.useFullCompletion())
                    .ifPresentOrElse(
                            type -> textComponent.setExpressionCompletionType(CsTextField.ExpressionCompletionType.FULL),
                            () -> textComponent.setExpressionCompletionType(CsTextField.ExpressionCompletionType.BASIC));
            }
        }
        return textComponent;
    }
}
