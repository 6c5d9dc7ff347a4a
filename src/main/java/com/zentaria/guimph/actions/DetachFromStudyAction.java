/*
 * Disables the context node by detaching it, for batch features and solver sequences; any other
 * target is left as it is.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class DetachFromStudyAction extends MphContextAction {

    public DetachFromStudyAction() {
         super("detachfromstudy", "Disable", new CsIcon("disable.png"));
    }

    @Override
    protected void doAction() {
        Object obj = getTargetContext();
        if (obj instanceof BatchFeature) {
			((BatchFeature) obj).detach();
        }
        if (obj instanceof SolverSequence) {
			((SolverSequence) obj).detach();
            // For a solver sequence the window's toolbar is then rebuilt for the study that owns
            // it.
            Study study = ((SolverSequence) obj).getStudyFeature();
            SolutionRunner.populateToolbar(this.getWindow(), study);
        }
    }
    
    @Override
    public boolean runWithProgressThread() {
		// Returning false keeps the detach out of a progress thread.
		return false;
	}
    
	@Override
	protected UndoType updateSequenceState() {
		return UndoType.UNDOABLE;
	}

	@Override
	public TooltipMode getTooltipMode() {
		return TooltipMode.TEXT;
	}
}
