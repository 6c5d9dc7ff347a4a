/*
 * A push button that jumps to the source of the bound property. getWidget builds the button once
 * with a GoToSourceAction, and refreshModelData enables it only when getSourceTarget finds a
 * target, so getWidget must run first. The target is the property's source-reference target if the
 * annotations have one. Otherwise it comes from the PropFeature captured in onAttach when the
 * parent is an EntityModelProperty. A primary window drops a target its model context cannot take.
 * A click either runs the action named by the annotations, opens model entities in the method
 * editor, or sets the model context to the target.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.guimph.views.MethodEditorHost;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.nativeutil.properties.PropAnnotations;
import com.zentaria.nativeutil.properties.Property.PropertyType;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropWidgetParent;
import com.zentaria.util.classes.ToolTipInfo;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

public class SourceButtonWidget extends PropActionButton {

    private PropFeature sourceFeature;

    public SourceButtonWidget(String tag) {
        super(tag);
    }

    @Override
    public CsWidget getWidget() {
        // The button field comes from PropActionButton and is created on the first call only.
        if (button == null) {
            GoToSourceAction action = new GoToSourceAction(this.getTag() + "_source_button_dlg");
            button = new CsPushButton(this.getTag() + "_source_button", action);
            ToolTipInfo info = new ToolTipInfo();
            button.setToolTip(info.withText(action.getText()));
        }
        return button;
    }

    /**
     * A target exists in three cases: a source reference with a non-null target; a composite
     * property whose current string is among its external check's allowed values; or a REFERENCE
     * property with a non-null string.
     */
    private boolean canGoToSource() {                        
        PropertyBinding property = getProperty();
        if (property == null) return false;
        if (property.getAnnotations().hasSourceReference()) {
            if (property.getAnnotations().getSourceReference().getTarget() != null) {
                return true;
            }
        } else {
            if (property.isComposite()) {
                return ArrayUtil.contains(property.getExternalCheck().getAllowedValues(), property.getString());
            } else {
                return (PropertyType.REFERENCE.equals(property.getType()) && property.getString() != null);
            }
        }
        return false;
    }
    
    private Object getSourceTarget() {
        Object sourceTarget = null;
        if (canGoToSource()) {
            PropAnnotations annotations = getProperty().getAnnotations();
            if (annotations.hasSourceReference()) {
                sourceTarget = annotations.getSourceReference().getTarget();
            } else {
                // Relies on sourceFeature having been captured in onAttach from an
                // EntityModelProperty parent.
                sourceTarget = sourceFeature.getPropertyReference(this.getPropertyName());
            }
            
            // A primary window keeps only targets its model context can be set to; a secondary
            // window keeps any target.
            if (!window.getModelContext().canSetContext(sourceTarget) && !window.isSecondaryWindow()) {
                sourceTarget = null;
            }
        }
        return sourceTarget;
    }
    
    @Override
    protected void refreshModelData() {
        button.setEnabled(getSourceTarget() != null);
    }
    
    @Override
    public void onAttach(PropWidgetParent parent) {
        // The feature is captured only for EntityModelProperty parents and cleared again after
        // detaching.
        if (parent instanceof SelectionEntityProperty.EntityModelProperty) sourceFeature = (PropFeature) ((SelectionEntityProperty.EntityModelProperty) parent).getSelectionEntity();
        super.onAttach(parent);
    }
    
    @Override
    public void onDetach(PropWidgetParent parent) {
        super.onDetach(parent);
        sourceFeature = null;
    }

    private class GoToSourceAction extends CsAction {

        GoToSourceAction(String dialogTag) {
            super(dialogTag, "Go_to_source", new CsIcon("goto_source.png"));
        }

        protected void performAction() {
            // Checked again on click, as the property value may have changed since the button was
            // enabled.
            if (canGoToSource()) {
                String clsAction = SourceButtonWidget.this.getProperty().getAnnotations().getSourceAction();
                Object sourceTarget = getSourceTarget(); 
                if (sourceTarget != null) {
                    if (clsAction != null) {
                        CsAction action = window.getActionManager().getAction(new CsActionInfo(clsAction));
                        // The context is set first unless the action is an MphContextAction whose
                        // runWithProgressThread returns false; the action is triggered in both
                        // cases.
                        if (!(action instanceof MphContextAction) || ((MphContextAction) action).runWithProgressThread()) {
                            window.getModelContext().setContext(sourceTarget);
                        }
                        action.triggerAction();
                    } else {
                        // Model entities open in the method editor when the window is an editor
                        // desktop; any other target becomes the model context.
                        if (window instanceof IEditorDesktop && sourceTarget instanceof ModelEntity) {
                            ((MethodEditorHost) ((IEditorDesktop) window).getEditorHelper(IEditorDesktop.EditorType.METHOD)).showObject(sourceTarget);
                        } else {
                            window.getModelContext().setContext(sourceTarget);
                        }
                    }
                }
            }
        }

        @Override
        public UndoType getUndoType() {
            // Navigation is not recorded as an undoable step.
            return UndoType.NONE;
        }
        
    }
    
}
