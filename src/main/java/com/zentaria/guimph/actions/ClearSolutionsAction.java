/*
 * After a yes/no confirmation, clears the solution data of every solver sequence that belongs to
 * one study. It then refreshes that study's solution toolbar and triggers the clear-plot-data
 * action through the action manager. The study comes from the target context, either directly or
 * through a sub-study solver sequence data object; other contexts, or a null study, end the action
 * silently. Enabling is delegated to a StudyActionEnabler, and the action reports IGNORE for undo
 * handling.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.StudyActionEnabler;
import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.Iterator;

/**
 * Clears all solutions of a study
 */
public class ClearSolutionsAction extends MphContextAction
{
    public static final String ID = "clearsolutions";
           
//--------------------------------------------------------------------------------------------------
    
    public ClearSolutionsAction()
    {
        super(
                ID, 
                "Clear_solutions",
                new CsIcon("clear_solutions.png"));
        
        setStateUpdater(new StudyActionEnabler(this));
        setContextType(ContextType.STUDY);
    }
    
//--------------------------------------------------------------------------------------------------

    @Override
    protected void doAction()
    {
        Model model = getModel();
        // Stays null unless the context yields a study; a SubStudySolverSequenceFeatureData may
        // still return null, and the check below catches that.
        Study std = null;
        Object context = this.getTargetContext();
        
        if(context instanceof SubStudySolverSequenceFeatureData)
        {
            std = ((SubStudySolverSequenceFeatureData) context).getStudy();		
        }
        else if(context instanceof Study)
        {
            std = (Study) context;
        }
        else
        {
            return;
        }
        if (std == null)
        {
            return;
        }
        
        // Ask for confirmation.
        ViewManager vm = getWindow().getViewManager();
        String msgTitle = "Confirm_operation";
        // The encoded study display string follows the # in the message key.
        String msg = "Are_you_sure_you_want_to_clear_all_solutions_in_X#" + FlLocale.encode(std.getDisplayString());
        QuestionView.Answer answer = vm.showQuestionDialog(QuestionView.Type.YES_NO, msgTitle, msg);
        
        if (answer.equals(QuestionView.Answer.YES))
        {
            // Walks every solver sequence in the model's sol() list and clears only those whose
            // study feature equals std, so sequences of other studies keep their solutions.
            for(Iterator it = model.sol().iterator(); it.hasNext();)
            {
                SolverSequence seq = (SolverSequence) it.next();
                
                if(!std.equals(seq.getStudyFeature()))
                {
                    continue;
                }		
                seq.clearSolutionData();
            }
            // The toolbar is rebuilt after all the clears so that it shows the study without
            // solutions.
            SolutionRunner.populateToolbar(getWindow(), std);		
            //clear stored plot data
            getWindow().getActionManager().getAction(new CsActionInfo(ClearPlotDataAction.ID)).triggerAction();
        }
        else
        {
            return;
        }
    }
    
//--------------------------------------------------------------------------------------------------

    @Override
    public boolean runWithProgressThread()
    {
        return false;
    }
    
//--------------------------------------------------------------------------------------------------

    @Override
    public UndoType updateSequenceState()
    {
        return UndoType.IGNORE;
    }

//--------------------------------------------------------------------------------------------------

}
