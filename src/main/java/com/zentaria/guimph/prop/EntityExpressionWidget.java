/*
 * Edits an expression property through a text field whose completion mode and menus come from an
 * attached expression info. The owner must call setExprInfo before applyData or clearData, because
 * both use exprInfo directly; getWidget also sets a completion mode only if exprInfo is already
 * set when it first builds the field. applyData takes the desktop window and the entity from a
 * TableImportProp and passes the entity to the expression info, and clearData clears both.
 * setBinding registers this widget with a menu binding, which getMenuAdder returns and
 * refreshWidget uses to switch the section toolbar.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.EntityExpressionInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.model.util.DoublePropExpressionInfo;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropWidgetData;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;

import java.util.Optional;

/**
 * Property widget for editing an expression relative to some entity (see
 * EntityExpressionInfo).
 */
public class EntityExpressionWidget extends PropEdit implements PropInfoSource {

    /* Expression menu modifier hooking into the text field. */
    private PropExpressionMenus binding = null;

    /* Expression info associated with the widget. */
    private IPropExpressionInfo exprInfo;

    /**
     * Window taken from the last applied data and used by refreshWidget for the section toolbar;
     * it is null before applyData and after clearData.
     */
    private MphDesktopWindow desktop;

    /**
     * Create a new expression input widget .
     *
     * @param propertyName
     * @param labelSize
     */
    public EntityExpressionWidget(String propertyName, IAnnotation.WidgetSize labelSize) {
        super(propertyName, labelSize);
    }

    /**
     * Create a new expression input widget .
     *
     * @param propertyName
     * @param width
     * @param labelSize
     */
    public EntityExpressionWidget(String propertyName, int width, IAnnotation.WidgetSize labelSize) {
        super(propertyName, width, labelSize);
    }

    public void applyData(PropWidgetData data) {
        // Any other data type is rejected before a field changes, so desktop keeps its earlier
        // value.
        if (!(data instanceof TableImportProp)) {
            throw new IllegalArgumentException("Wrong property data type.");
        }
        TableImportProp defaultProp = (TableImportProp) data;
        this.desktop = defaultProp.getWindow();
        IEntityProperties prop = defaultProp.getEntityProperties();
        // If the entity properties object is null, entity stays null and falls through to the last
        // branch, which accepts it only for a DoublePropExpressionInfo.
        Object entity = null;
        if (prop != null) {
            entity = prop.getEntity();
        }
        // A PropFeature becomes the feature of any expression info, and a ModelEntity is applied
        // only to an EntityExpressionInfo. A DoublePropExpressionInfo accepts any other entity
        // without change. In every other case the call throws after desktop has already been
        // stored.
        if (entity instanceof PropFeature) {
            exprInfo.setFeature((PropFeature) entity);
        } else if (entity instanceof ModelEntity &&
                exprInfo instanceof EntityExpressionInfo) {
            ((EntityExpressionInfo) exprInfo).setEntity((ModelEntity) entity);
        } else if (!(exprInfo instanceof DoublePropExpressionInfo)) {
            throw new IllegalArgumentException("Wrong entity type.");
        }
    }

    public void clearData(PropWidgetData data) {
        exprInfo.setFeature(null);
        desktop = null;
    }

    /**
     * Set the expression menu binding.
     *
     * @param bind Menu binding to hook to the text field
     */
    public void setBinding(PropExpressionMenus bind) {
        binding = bind;
        binding.addEditor(this);
    }

    @Override
    public CsWidget getWidget() {
        // The field is built only once. Completion is FULL when the expression type asks for full
        // completion and BASIC when it does not or is null. If exprInfo is still null on that
        // first call, no mode is set, and later calls do not revisit it.
        if (textField == null) {
            textField = (CsTextField) super.getWidget();
            if (exprInfo != null) {
                Optional.ofNullable(exprInfo.getExprType())
                    .filter(type -> type.useFullCompletion())
                    .ifPresentOrElse(
                            type -> textField.setExpressionCompletionType(CsTextField.ExpressionCompletionType.FULL),
                            () -> textField.setExpressionCompletionType(CsTextField.ExpressionCompletionType.BASIC));
            }
        }
        return textField;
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
    protected void refreshWidget() {
        if (this.getProperty() != null) {
            // The binding is touched only when the annotations carry a section toolbar. Its
            // enabled state is the inverse of the disabled flag and uses the desktop from the last
            // applyData.
            if (this.getProperty().getAnnotations().hasSectionToolbar() && binding != null) {
                binding.setSectionToolbarEnabled(desktop, !getProperty().getAnnotations().isSectionToolbarDisabled());
            }
        }
        super.refreshWidget();
    }
}
