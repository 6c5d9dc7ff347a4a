/*
 * Toggle action that, for a global feature data context, flips the visibility flag of the model's
 * common model input feature, clears its showOnlyNeeded property and makes that feature the
 * focused context. Other contexts do nothing. Changes are written without logging. The action is
 * not undoable, runs without a progress thread and uses the default tooltip mode.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.applapi.MaterialDB;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.featuredata.GlobalFeatureData;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID;
import com.zentaria.model.util.CommonFeatureUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/** Button/menu. */
public class CommonModelInputVisibilityAction extends MphContextAction
{
    public CommonModelInputVisibilityAction()
    {
        // The label is taken from the description of the CommonModelInputDefault operation ID.
        super("cinput_visibility", CsAction.ActionType.TOGGLE, CommonFeatureOperationID.CommonModelInputDefault.descr(), new CsIcon("commonmodelinput.png"), null);
    }

//------------------------------------------------------------------------------------------------

    /** Toggles the visibility of the common model input and sets it as new
     * context. */
    @Override
    protected void doAction()
    {
        Object context = this.getTargetContext();
        Model mod = getWindow().getModel();
        if ( context instanceof GlobalFeatureData ) 
        {
            CommonFeature inputFeat = CommonFeatureUtil.getCommonModelInput(mod);
            // Reads the current flag so that the next line stores its negation; for example, a
            // stored true is written back as false.
            boolean visible = inputFeat.getBoolean(MaterialDB.ModelInputPropID.minpVisibility.getName());
            inputFeat.setWithoutLogging(MaterialDB.ModelInputPropID.minpVisibility.getName(), !visible);
            // An empty string is written to showOnlyNeeded on every toggle, whatever the new
            // visibility is.
            inputFeat.setWithoutLogging(MaterialDB.ModelInputPropID.showOnlyNeeded.getName(), "");
            // Focus moves to the input feature only after both properties are set.
            getWindow().getModelContext().setContextAndSetFocus(inputFeat);
        }
    }
    
//------------------------------------------------------------------------------------------------

    @Override
    protected UndoType updateSequenceState()
    {
        return UndoType.NOT_UNDOABLE;
    }

//------------------------------------------------------------------------------------------------

    @Override
    public boolean runWithProgressThread()
    {
        return false;
    }

//------------------------------------------------------------------------------------------------

    @Override
    public CsAction.TooltipMode getTooltipMode()
    {
        return CsAction.TooltipMode.DEFAULT;
    }
    
    
}
