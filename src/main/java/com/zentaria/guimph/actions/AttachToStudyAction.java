/*
 * Re-attaches the context feature to the study it belongs to, handling batch features and solver
 * sequences. For a solver sequence it also rebuilds the window's solution toolbar for that study.
 * Any other context type is left untouched. The action runs without a progress thread and is not
 * undoable.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class AttachToStudyAction extends MphContextAction
{
    public AttachToStudyAction()
    {
        super(
                "attachtostudy", 
                "Enable",
                new CsIcon("enable.png"));
        
    }

//------------------------------------------------------------------------------------------------ 

    @Override
    protected void doAction()
    {
        Object context = this.getTargetContext();
        
        // A batch feature is attached using the tag of its own study feature, so no lookup beyond
        // the feature itself is needed.
        if(context instanceof BatchFeature ) ((BatchFeature) context).attach(((BatchFeature) context).getStudyFeature().tag());
        if(context instanceof SolverSequence)
        {
            Study std = ((SolverSequence) context).getStudyFeature();
            ((SolverSequence) context).attach(std.tag());
            // The toolbar is repopulated after attaching so that it reflects the sequence's new
            // state.
            SolutionRunner.populateToolbar(getWindow(), std);
        }
     }
    
//------------------------------------------------------------------------------------------------ 

    @Override
    public boolean runWithProgressThread()
    {
        return false;
    }
    
//------------------------------------------------------------------------------------------------

    @Override
    protected UndoType updateSequenceState()
    {
        return UndoType.NOT_UNDOABLE;
    }

//------------------------------------------------------------------------------------------------

}
