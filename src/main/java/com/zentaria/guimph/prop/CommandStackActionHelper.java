/*
 * Runs an action executor through the desktop window's command stack as a model command, and
 * clears the undo history when the action reports a cancel.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.widgets.actions.CsActionExecutor;
import com.zentaria.widgets.actions.ICsActionCommandStackHelper;

public class CommandStackActionHelper implements ICsActionCommandStackHelper {
    
    private MphDesktopWindow window;
    private boolean b_reset;

    public CommandStackActionHelper(MphDesktopWindow window) {
        this.window = window;
    }

    public void execute(CsActionExecutor executor) {
        // Cleared before each run so that only a cancel raised during this execute call triggers
        // the extra reset below.
        b_reset = false;
        window.getCommandStack().execute(new ExecutorCommand(window.getModel(), executor));
        // onCancel fires while the command runs, so the history is reset again once the stack's
        // execute call has returned.
        if (b_reset) {
            flushCommandStack();
        }
    }

    @Override
    public void onCancel() {
        b_reset = true;
        flushCommandStack();
    }

    private void flushCommandStack() {
        window.getCommandStack().resetUndoHistory();
    }

    /**
     * Wraps a {@link CsActionExecutor} as a command for the command stack.
     */
    private static class ExecutorCommand extends ModelCommand {

        private CsActionExecutor executor;

        public ExecutorCommand(Model model, CsActionExecutor executor) {
            super(model);
            this.executor = executor;
        }

        @Override
        public void execute() {
            executor.execute();
        }
    }

}
