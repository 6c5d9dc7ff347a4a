package com.zentaria.guimph.actions;

import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.util.classes.UndoType;

/**
 * Class to take care of clearing Matlab functions.
 */
public class ClearMatlabFunctionAction extends MphContextAction {
    /**
     * A unique string identifying this action entity.
     */
    public final static String TAG = "clear_matlab_function";

    /**
     * Creates a new action with the given unique tag.
     */
    public ClearMatlabFunctionAction() {
        // Default tag and text; the protected constructor lets subclasses reuse the behavior with
        // their own tag.
        this(TAG, "#clear_matlab_function");
    }

    /**
     * Creates a new action with the given unique tag.
     * @param tag Tag unique for this particular action.
     * @param text Menu name of the function.
     */
    protected ClearMatlabFunctionAction(String tag, String text) {
        super(tag, text, null);
    }

    @Override
    protected ProgressType getProgressType() {
        return ProgressType.PROGRESSTHREAD;
    }

    @Override
    protected void doAction() {
        // The target must be a FunctionFeature; it is cleared and then refreshed.
        FunctionFeature feature = (FunctionFeature) this.getTargetContext();
        feature.clear();
        feature.refresh();
    }

    @Override
    protected UndoType updateSequenceState() {
        // Clearing the function is not recorded for undo.
        return UndoType.NOT_UNDOABLE;
    }
}
