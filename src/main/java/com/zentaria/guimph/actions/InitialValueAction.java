/*
 * Computes initial values for one study step: either the step of a selected study feature or, when
 * a whole study is the context, the study's main step. runSequence first tries the given solver
 * sequence directly. If that sequence is attached and carries the chosen tag, it runs from the
 * compute feature to the solve feature, or to the compute feature itself when there is no solve
 * feature. Otherwise it searches the study's jobs for an attached batch with that tag that
 * supports initial values, and runs that batch instead.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.StudyActionEnabler;
import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Iterator;

public class InitialValueAction extends AbstractComputeAction {

   public static final String STEP_INIT_SOL_ID  = "study_initsol";

   // Run from either a whole study or a specific study step
   public static final String STUDY_INIT_SOL_ID  = "study_studyinitsol";

   public InitialValueAction() {
      super(STEP_INIT_SOL_ID, "Get_initial_value_for_step", new CsIcon("initsolution_step.png"));
   }

   public InitialValueAction( String actionId ) {
      // The study-level id selects the whole-study text and icon and passes true as the last
      // argument; any other id gets the step text and icon and false.
      super(actionId, STUDY_INIT_SOL_ID.equals(actionId) ? "Get_initial_value" : "Get_initial_value_for_step",
    		  STUDY_INIT_SOL_ID.equals(actionId) ? new CsIcon("initsolution.png") : new CsIcon("initsolution_step.png"), STUDY_INIT_SOL_ID.equals(actionId));
      setContextType(MphContextAction.ContextType.STUDY);
      setStateUpdater(new StudyActionEnabler(this));
   }

   @Override
   protected void runSequence(SolverSequence seq, PropFeature seqComputeFeature, PropFeature seqSolveFeature, PropFeature seqEditFeature, double progressWeight ) {

      Object context = getTargetContext();
      String singleStudyStepToInitSolve = null;
      Study wholeStudyToInitSolve = null;

      if (context instanceof Study) {
         wholeStudyToInitSolve = (Study)context;
         // Auto sequences are created for the study's jobs before the main step tag is taken.
         wholeStudyToInitSolve.createAutoSequences("jobs");
         singleStudyStepToInitSolve = wholeStudyToInitSolve.mainTag();
      } else if (context instanceof StudyFeature) {
         StudyFeature sf = (StudyFeature)context;
         if (sf.getContainer().getContainer() instanceof Study) {
            wholeStudyToInitSolve = (Study)sf.getContainer().getContainer();
         }

         // For a study feature the step is the given sequence itself; the whole study is recorded
         // only when the feature sits two containers below a Study, for use in the batch search.
         singleStudyStepToInitSolve = seq.tag();
      }

      if (singleStudyStepToInitSolve != null) {

         boolean success = false;
         if (seq.isAttached() && singleStudyStepToInitSolve.equals(seq.tag())) {
            if (seqComputeFeature != null) {
               if (seqSolveFeature != null) {
                  SolutionRunner.runSolverSequence(seq, getProgressMonitor(), getWindow(), seqComputeFeature.tag(), seqSolveFeature.tag(), progressWeight);
               } else {
                  SolutionRunner.runSolverSequence(seq, getProgressMonitor(), getWindow(), seqComputeFeature.tag(), seqComputeFeature.tag(), progressWeight);
               }
            } else {
               // A matching sequence with no compute feature raises an error instead of falling
               // through to the batch search.
               throw new FlException("No_compile_equations_found");
            }
            success = true;
         }

         if (!success) {

            // The first attached job that supports initial values and carries the step's tag is
            // run, and the method returns at once without checking later jobs.
            for (Iterator<BatchFeature> it = wholeStudyToInitSolve.getJobs().iterator(); it.hasNext();) {
               BatchFeature stepOfStudy = it.next();
               if (stepOfStudy.isAttached() && stepOfStudy.supportsGetInitialValue()) {
                  if (singleStudyStepToInitSolve.equals(stepOfStudy.tag())) {
                     // The listener is installed before runBatch starts, so it is in place while
                     // the batch runs.
                     ModelMethodAction.installListener(getWindow(), this);
                     SolutionRunner.runBatch(stepOfStudy, getProgressMonitor(), getWindow(), Boolean.valueOf(true));
                     return;
                  }
               }
            }
         }
      }
   }

   @Override
   public CsAction.TooltipMode getTooltipMode() {
      return CsAction.TooltipMode.DESCRIPTION;
   }



}
