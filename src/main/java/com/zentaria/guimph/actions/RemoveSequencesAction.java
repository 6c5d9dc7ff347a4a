/*
 * Deletes every removable solver sequence that belongs to the study of the target sub-study node,
 * after a YES confirmation. A second question sets the removeResults flag. When that flag is true,
 * result datasets whose solution names a sequence being deleted are reset to "none". Tags are
 * gathered first and removed in a separate pass, so model.sol() is not changed while it is being
 * iterated.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData;
import com.zentaria.model.operations.IDatasetOperation;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Iterator;

public class RemoveSequencesAction extends MphContextAction
{
	public static final String TAG = "removesequences";


    public RemoveSequencesAction() 
	{
		super(TAG, "Delete_configurations", new CsIcon("delete_sequence.png"));
    }

	@Override
    protected void doAction()
    {
        QuestionView.Answer doRemove = getWindow().getViewManager().showQuestionDialog(
                QuestionView.Type.YES_NO,
                "Delete_configurations",
                "Do_you_wish_to_delete_all_configurations");
        // Any answer other than YES cancels with nothing changed.
        if (!doRemove.equals(QuestionView.Answer.YES))
            return;

        Model model = getModel();
        Study study = ((SubStudySolverSequenceFeatureData) getTargetContext()).getStudy();
        // A sub-study without a study has nothing to delete.
        if (study == null)
            return;

		QuestionView.Answer ans = getWindow().getViewManager().showQuestionDialog(
                QuestionView.Type.YES_NO,
                "Remove_results",
                "Do_you_wish_to_remove_result_nodes_associated_to_study");
        boolean removeResults = !ans.equals(QuestionView.Answer.YES);

        ArrayList<String> removeSeqs = new ArrayList<>();
        Iterator itSol = model.sol().iterator();
        while (itSol.hasNext()) {
            SolverSequence sol = (SolverSequence)itSol.next();
            // Sequences of other studies, and those that report themselves not removable, are left
            // alone.
            if (study.equals(sol.getStudyFeature()) && sol.isRemovable()) {
				if (removeResults)
				{
					String tag = sol.tag();
					Iterator it = sol.getModel().result().dataset().iterator();
					while (it.hasNext())
					{
						PropFeature d = (PropFeature) it.next();
						// Only solution datasets are checked; one whose "solution" is "sol2" is
						// set to "none" when sequence sol2 is being deleted.
						if (((IDatasetOperation)d.getOperation()).isSolution())
						{
							if (tag.equals(d.getString("solution")))
								d.set("solution", "none");
						}
					}
				}
                removeSeqs.add(sol.tag());
            }
        }
        // Removal by tag happens only after the scan has finished.
        Iterator<String> removeIt = removeSeqs.iterator();
        while (removeIt.hasNext()) {
            model.sol().remove(removeIt.next());
        }
    }

    @Override
    public boolean runWithProgressThread( ) 
    {
        return false;
    }
	
	@Override
	public UndoType updateSequenceState ( )
	{
		return UndoType.UNDOABLE;
	}

    @Override
    public CsAction.TooltipMode getTooltipMode()
    {
        return CsAction.TooltipMode.SIMPLE;
    }

}
