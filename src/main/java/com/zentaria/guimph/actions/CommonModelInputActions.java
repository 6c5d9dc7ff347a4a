/*
 * Implements the actions that act on common model inputs: going to the feature that provides a
 * value, resetting one or all modified defaults, creating a model input definition, editing an
 * expression, and refreshing the model inputs group. Each instance is bound to one Type constant,
 * and doAction switches on it, reading the positional arguments array and the target context of
 * the action. Resetting a single entry and editing a default's expression are handed to callbacks
 * installed with setResetCallback and setEditCallback. updateSequenceState reports which of these
 * types the undo machinery treats as undoable.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.views.CommonModelInputsFeatureGroup;
import com.zentaria.model.applapi.MaterialDB;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.CommonList;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.dbimodel.physics.PhysicsProp;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;
import java.util.function.Consumer;

public class CommonModelInputActions extends MphContextAction {

    /**
     * Each constant carries the text key used as the action label and tooltip, and the icon file
     * name used in the constructor.
     */
    public enum Type {
        CMINPUT_GO_TO_SOURCE("Go_to_provider", "goto_source.png"),
        CMINPUT_RESET_TO_DEFAULT("Reset_to_default", "reset_to_default.png"),
        CMINPUT_RESET_ALL("Reset_all", "reset_to_default.png"),
        CMINPUT_CREATE_COMPONENT("Create_model_input", "modelinput.png"),
        CMINPUT_EDIT_EXPRESSION("Edit_expression", "edit_table.png"),
        CMINPUT_REFRESH("Refresh", "refresh.png");

        private final String text;
        private final String icon;
        Type(String text, String icon) {
            this.text = text;
            this.icon = icon;
        }
        /**
         * The lower-case constant name forms the start of the action id, using a fixed English
         * locale so the id does not change with the user's locale.
         */
        public String getLowerName() {
            return toString().toLowerCase(Locale.ENGLISH);
        }
        public String getText() { return text; }
    }
    private final Type type;
    
    /**
     * Both callbacks stay null until the owner sets them; with no reset callback,
     * CMINPUT_RESET_TO_DEFAULT does nothing.
     */
    private Consumer<String> resetCallback = null;
    private Consumer<String> editCallback = null;

    public CommonModelInputActions(Type type) {
        this(type, "", type.getText());
    }
    public CommonModelInputActions(Type type, String subtag, String text) {
        // The id is the lower-case type name followed by the subtag with every "/" turned into
        // "_"; for example CMINPUT_REFRESH with subtag "a/b" gives "cminput_refresha_b", so one
        // type can yield several distinct actions.
        super(type.getLowerName() + subtag.replace("/", "_"), CsAction.ActionType.NORMAL, text,
            new CsIcon(type.icon), text);
        this.type = type;
    }
    
    public boolean getCapitalizeParameters() { return false; }
    
    public void setResetCallback(Consumer<String> resetCallback) {
        this.resetCallback = resetCallback;
    }
    public void setEditCallback(Consumer<String> editCallback) {
        this.editCallback = editCallback;
    }
    /**
     * Returns null here, so CMINPUT_CREATE_COMPONENT copies a selection only when the context is a
     * SelectionEntity that has one.
     */
    protected Selection getSelection3() {
        return null;
    }

    @Override
    protected void doAction() {
        Object context = getTargetContext();
        switch(type) {
            case CMINPUT_GO_TO_SOURCE : {
                // The second argument is a "/"-separated path that is resolved against the current
                // model; without at least two arguments nothing happens.
                if(arguments!=null && arguments.length > 1) {
                    ModelEntity feature = ModelEntityUtil.findEntity((ModelEntity)null,getModel(),arguments[1].split("/"),1);
                    if(feature!=null) {
                        // For a PhysicsProp the model context moves to its application mode rather
                        // than to the property itself.
                        if(feature instanceof PhysicsProp) 
                            getWindow().getModelContext().setContext(((PhysicsProp)feature).getApplmode());
                        else
                            getWindow().getModelContext().setContext(feature);
                    }
                }
                break;
            }
            case CMINPUT_RESET_TO_DEFAULT : {
                if(resetCallback!=null)
                    resetCallback.accept(arguments[0]);
                break;
            }
            case CMINPUT_RESET_ALL : {
                if(context instanceof CommonFeature) {
                    // Only a context of the CommonModelInputDefault kind is reset, by storing an
                    // empty two-dimensional array as its modified property.
                    if(CommonFeatureOperationID.CommonModelInputDefault.isOfType((CommonFeature)context)) 
                        ((CommonFeature)context).set(
                                MaterialDB.ModelInputPropID.modified.getName(),new String[0][] );
                }
                break;
            }
            case CMINPUT_CREATE_COMPONENT : {
                CommonList materials = getModel().common();
                String geom = "";
                String quantity = null;
                Selection selection = getSelection3();
                if(context instanceof CommonFeature) {
                    // For a default, the first argument is the quantity and the third is the
                    // geometry; a definition context leaves geom empty, so nothing is created
                    // below.
                    if( CommonFeatureOperationID.CommonModelInputDefault.isOfType((CommonFeature)context)) {
                        quantity = arguments[0];
                        geom = arguments[2];
                    } else if( CommonFeatureOperationID.CommonModelInputDefinition.isOfType((CommonFeature)context)) {
                        // Nothing
                    }
                } else if (context instanceof ModelEntity) { 
                    geom = ((ModelEntity)context).model();
                    // With exactly two arguments and a non-null second one, the quantity is the
                    // second argument without its first three characters; otherwise it is the
                    // first argument without its first seven and last four characters, so a
                    // 20-character argument yields characters 7 through 15.
                    quantity = arguments.length==2 && arguments[1] != null 
                        ? arguments[1].substring(3, arguments[1].length())
                        : arguments[0].substring(7, arguments[0].length()-4);
                    if((context instanceof SelectionEntity) && ((SelectionEntity)context).hasSelection())
                        selection = ((SelectionEntity)context).selection();
                }

                // A new definition is created only when a geometry was found; otherwise the action
                // ends without changing the model.
                if(geom!=null && ! "".equals(geom)) {
                    // The tag is made unique from the definition's short name, so repeated
                    // creation does not clash with existing features.
                    CommonFeature fNewMat = materials
                            .create( materials.uniquetag(
                                    CommonFeatureOperationID.CommonModelInputDefinition.shortName()),
                                    CommonFeatureOperationID.CommonModelInputDefinition.id(), geom);
                    fNewMat.set(MaterialDB.ModelInputPropID.quantity.getName(), quantity);
                    if(selection!=null)
                        fNewMat.selection().copy(selection, false);
                    // The new definition becomes the model context so it is shown right after
                    // creation.
                    getWindow().getModelContext().setContext(fNewMat);
                }
                break;
            }
            case CMINPUT_EDIT_EXPRESSION : {
                if(arguments!=null && arguments.length > 3) {
                    ModelEntity feature = ModelEntityUtil.findEntity((ModelEntity)null,getModel(),arguments[3].split("/"),1);
                    if(feature!=null && feature instanceof PropFeature) {
                        PropFeature pf = (PropFeature)feature;
                        // A default forwards its first argument to the edit callback, while a
                        // definition is opened by making it the model context.
                        if(CommonFeatureOperationID.CommonModelInputDefault.isOfType(pf)) {
                            editCallback.accept(arguments[0]);
                        } else if(CommonFeatureOperationID.CommonModelInputDefinition.isOfType(pf)) {
                            getWindow().getModelContext().setContext(feature);
                        }
                    }
                }
                break;
            }
            case CMINPUT_REFRESH : {
                CommonModelInputsFeatureGroup.refresh(getWindow());
                break;
            }
            default :
                throw new RuntimeException("Internal error");
        }
    }

    @Override
    protected UndoType updateSequenceState() {
        switch(type) {
            case CMINPUT_GO_TO_SOURCE : 
            case CMINPUT_REFRESH : return UndoType.NONE;
        }
        return UndoType.UNDOABLE;
    }

}
