/*
 * A compute action whose runSequence passes the solver sequence, the window's progress monitor and
 * window, and endOfSequencePct to SolutionRunner.runSolverSequence.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.widgets.CsIcon;

public class StudyComputeFromSelectedAction
  extends AbstractComputeAction
{
  public static final String ID = "study_computefromselected";
  
  public StudyComputeFromSelectedAction()
  {
    super(ID, "Compute_from_selected", new CsIcon("compute_from_selected.png"));
  }
  
  @Override
  protected void runSequence(SolverSequence seq, PropFeature selectFeature, PropFeature paramFeature, PropFeature fromFeature, double endOfSequencePct)
  {
    // The selected feature's tag is passed when there is one, otherwise null.
    if (selectFeature != null) {
      SolutionRunner.runSolverSequence(seq, getProgressMonitor(), getWindow(), selectFeature.tag(), null, endOfSequencePct);
    } else {
      SolutionRunner.runSolverSequence(seq, getProgressMonitor(), getWindow(), null, null, endOfSequencePct);
    }
  }
}
