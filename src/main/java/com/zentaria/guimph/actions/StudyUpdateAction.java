/*
 * Runs the solver sequences behind a study, or every sequence of the model when the selection does
 * not resolve to a Study. performAction first maps the selection up the container chain, then
 * builds a progress weight for each sequence, then runs the sequences in order. The running
 * progress start value is threaded through each call. Sequences of type PARAMSTORE, STORE or NONE
 * are skipped in both the weighting and the run. In the study case the last attached sequence is
 * passed to updateSequence with the final start value, and the solution toolbar is repopulated.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.StudyActionEnabler;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.automodeling.SolverOperationNames;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.SOLSEQ_TYPES;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Iterator;
import java.util.List;

/**
 * Update solution along the analysis tree.
 * 
 */

// It executes all solver sequences of the study, or of the model when no study is selected.
public class StudyUpdateAction extends SolverUpdateAction {

	public static final String STUDY_UPDATE_ID = "study_update";

	public StudyUpdateAction() {
		super(STUDY_UPDATE_ID, 
				"Update_solution", 
				new CsIcon("refresh.png"), 
				new CsAction.KeyboardAccelerator[] {new CsAction.KeyboardAccelerator("F5")});
		setContextType(ContextType.STUDY);		
		setStateUpdater(new StudyActionEnabler(this));
	}
	
	public int getAcceleratorPriority() {
		// Fixed priority for the shared F5 key; ReducedModelUpdateAction returns 2 when a reduced
		// model is selected.
		return 1;
	}
	
	@Override
	public TooltipMode getTooltipMode() {
		return TooltipMode.FULL;
	}
	@Override
    protected ProgressType getProgressType() {
		return ProgressType.PROGRESSVIEW;
	}
	
	@Override
	protected void performAction() {
		Object selected = getTargetContext();		

		if (selected instanceof PrimitiveModelEntity) {
			PrimitiveModelEntity pme = (PrimitiveModelEntity) selected;
			// Climbs the containers until reaching a Study, SolverSequence or BatchFeature; if
			// none is found, pme ends as null and the model-wide branch runs.
			while (pme != null
					&& !(pme instanceof Study || pme instanceof SolverSequence || pme instanceof BatchFeature)) {
				pme = (PrimitiveModelEntity) pme.getContainer();
			}
			selected = pme;
			if (selected instanceof SolverSequence) {
				// A selected sequence is replaced by its study feature; only a Study result
				// selects the study branch below.
				selected = ((SolverSequence) selected).getStudyFeature();
			}
			if (selected instanceof BatchFeature) {
				pme = (PrimitiveModelEntity) selected;
				// walk up to the outermost of the nested batch features
				while (pme.getContainer() != null && pme.getContainer().getContainer() != null && pme.getContainer().getContainer() instanceof BatchFeature) {
					pme = (PrimitiveModelEntity) pme.getContainer().getContainer();
				}
				selected = ((BatchFeature) pme).getStudyFeature();
			}
		}
		
		FlHashMap<String, Double> progressInfo = new FlHashMap<String, Double>();
		double startTime = 0;
		if(selected != null && selected instanceof Study) {
		    Iterator<SolverSequence> it = ((List<SolverSequence>) (List) ((Study) selected).getSolvers()).iterator();
	        while (it.hasNext()) {
	            SolverSequence sd = it.next();
	            SOLSEQ_TYPES type = sd.getSolType();
	            if (SOLSEQ_TYPES.PARAMSTORE == type || SOLSEQ_TYPES.STORE == type || 
	                    SOLSEQ_TYPES.NONE == type) {
	                continue;
	            }
	            // Each sequence weighs 1, plus 1 for each active solution feature in a parametric
	            // sequence: a PARAM sequence with two active solution steps gets 3.0.
	            double time = 1.0;
	            if (SOLSEQ_TYPES.PARAM == type) {
	                for (String tag : sd.feature().tags()) {
	                    if (sd.feature(tag).isActive() && SolverOperationNames.Names.SOLUTION.getPrimaryName().equals(sd.feature(tag).getOperation().getID())) time += 1;
	                }
	            }
	            progressInfo.put(sd.tag(), time);
	        }
		} else {
		    // The same weighting is applied over all model sequences.
		    Iterator it = getModel().sol().iterator();
            while (it.hasNext()) {
                SolverSequence sd = (SolverSequence) it.next();
                SOLSEQ_TYPES type = sd.getSolType();
                if (SOLSEQ_TYPES.PARAMSTORE == type || SOLSEQ_TYPES.STORE == type || 
                        SOLSEQ_TYPES.NONE == type) {
                    continue;
                }
                double time = 1.0;
                if (SOLSEQ_TYPES.PARAM == type) {
                    for (String tag : sd.feature().tags()) {
                        if (sd.feature(tag).isActive() && SolverOperationNames.Names.SOLUTION.getPrimaryName().equals(sd.feature(tag).getOperation().getID())) time += 1;
                    }
                }
                progressInfo.put(sd.tag(), time);
            }
		}
		SolverSequence lastSequence = null;
        if (selected != null && selected instanceof Study) {
            Study study = (Study) selected;
            Iterator<SolverSequence> it = ((List<SolverSequence>) (List) study.getSolvers()).iterator();
            while (it.hasNext()) {
                SolverSequence sd = it.next();
                SOLSEQ_TYPES type = sd.getSolType();
                if (SOLSEQ_TYPES.PARAMSTORE == type || SOLSEQ_TYPES.STORE == type || 
                        SOLSEQ_TYPES.NONE == type) continue;
                // The returned value becomes the start passed to the next call.
                startTime = this.updateSequenceWeighted(study, progressInfo, startTime, sd, true);
                // Only attached sequences can become lastSequence; if none is attached, the final
                // update and the toolbar refresh are skipped.
                if(sd.isAttached()){                    
                    lastSequence = sd;
                }
            }
            if(lastSequence != null){
                this.updateSequence(startTime, lastSequence);
                SolutionRunner.populateToolbar(getWindow(),selected);
            }
        } else {
            Iterator it = getModel().sol().iterator();
            while (it.hasNext()) {
                SolverSequence sd = (SolverSequence) it.next();
                SOLSEQ_TYPES type = sd.getSolType();
                if (SOLSEQ_TYPES.PARAMSTORE == type || SOLSEQ_TYPES.STORE == type || 
                        SOLSEQ_TYPES.NONE == type) continue;
                // Outside a study, each sequence is passed as its own container and the last flag
                // is false.
                startTime = this.updateSequenceWeighted(sd, progressInfo, startTime, sd, false);
            }
        }
	}

	@Override 
	public boolean runWithProgressThread() {
		return false;
	}
	
    @Override
    public UndoType updateSequenceState() {
        return UndoType.SOLVER;
    }
    @Override
    public ActionSize getPreferredSize() {
        return ActionSize.LARGE;
    }
}
