package com.zentaria.guimph;

import com.zentaria.gui.CsApplication;
import com.zentaria.guimph.actions.EditAction;
import com.zentaria.guimph.actions.ModelMethodAction;
import com.zentaria.model.dbimodel.Model;

import java.util.function.Consumer;

/**
 * Marks the model as running a model method while it is edited, and restores
 * the captured window state once the edit ends.
 */
public class ModelRunController {
    
    public ModelRunController(MphDesktopWindow window) {
        this.window = window;
        editAction = new EditAction.WindowStateSnapshot(CsApplication.getInstance().getWindowManager());
        editAction.setReapplyContext(true);
    }

    /**
     * Captures the current window state and marks the model as running a model
     * method. The state is recaptured at the end if {@link #markPending()} has
     * been called in between.
     */
    public void beginEdit() {
        Model model = window.getModel();
        // Cleared before capturing, so only markPending calls made during this edit cause a
        // recapture.
        pendingRefresh = false;
        editAction.captureState();
        model.setRunningModelMethod(true);
    }
    
    public void endEdit(Consumer<MphDesktopWindow> reapply) {
        Model model = window.getModel();
        model.setRunningModelMethod(false);
        ModelMethodAction.clearListener(window);
        
        if (pendingRefresh) {
            // The new capture replaces the one from beginEdit, so restoreState brings back the
            // state as it is at the end of the edit.
            editAction.captureState();
        }

        editAction.restoreState(reapply);
        editAction.refreshWindows();
    }

    /**
     * Denote that the window state should be captured again when the edit ends.
     */
    public static void markPending() {
        pendingRefresh = true;
    }
    
    private MphDesktopWindow window;
    /**
     * Static, so markPending reaches every controller, and beginEdit on any controller clears it
     * for all.
     */
    private static boolean pendingRefresh = false;
    private EditAction.WindowStateSnapshot editAction;
}
