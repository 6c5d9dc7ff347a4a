/*
 * Computes the study found from the current context. It builds the study's auto sequences during a
 * short runnable-state progress phase, then hands the study to SolutionRunner.computeStudy with
 * the progress monitor, the window, the progress split and the start time. Dirty-change tracking
 * is enabled first and updated in a finally block, so it is closed out even when sequence building
 * fails. onBegin opens the views that the study's active features call for, and onEnd clears probe
 * windows. findStudyContext is shared by all three and can return a non-Study, which each caller
 * filters out.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.guimph.StudyActionEnabler;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.analysis.StudyFeatureID;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.nativeutil.runnable.RunSwingUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * Action that computes the study of the current context.
 */
public class StudyComputeAction extends SolverUpdateAction {
    /**
     * Identifier of this action.
     */
    public static final String ID = "study_compute";

    /**
     * F8 is bound in the model tree view, and StudyActionEnabler drives whether the action is
     * enabled.
     */
    public StudyComputeAction() {
        super(ID, "Compute", new CsIcon("compute.png"),
                new CsAction.KeyboardAccelerator[]{new CsAction.KeyboardAccelerator("F8", "modeltreeview")});
        setStateUpdater(new StudyActionEnabler(this));
        setContextType(MphContextAction.ContextType.STUDY);
    }

    @Override
    protected ProgressType getProgressType() {
        return ProgressType.PROGRESSVIEW;
    }

    @Override
    protected void performAction() {
        Object theStudy = findStudyContext();
        if (theStudy instanceof Study) {
            Study st = (Study) theStudy;
            st.getModel().enableDirtyChanges();
            try {
                // Progress from 0 up to this fraction goes to building the auto sequences, and
                // computeStudy receives the same value.
                double separator = 0.03; // 3%
                // The start time is stored negated, so adding a later System.currentTimeMillis
                // gives elapsed milliseconds, e.g. -1000 + 1500 = 500.
                long startTime = -System.currentTimeMillis();
                boolean callActivate = false;
                try {
                	RunSwingUtil.activateRunnableStateAction("Compute", 0.0D, separator, new String[0], new StringBuilder().append("#").append(st.label()).toString(), "", 0.0D, false, "", true, false);
                	// This flag is set only after activation returns, so the finally block
                	// deactivates only a state that was actually activated.
                	callActivate = true;
                    st.createAutoSequences("all");
                } catch(FlException ex) {
                	// On failure the geometry and mesh problems are shown, then the exception is
                	// rethrown, so computeStudy is never reached.
                	SolutionRunner.showGeometryMeshProblems(st.getModel(), getWindow(), null, null, null);
                	throw ex;
				} finally {
					if (callActivate) {
						RunSwingUtil.deactivateRunnableStateAction();
						// If no runnable state is still active after deactivating, the progress
						// split handed to computeStudy shrinks from 0.03 to 0.004.
						if (!RunSwingUtil.isActive()) {
							separator = 0.004;
                        }
					}
				}
                // This line is reached only after the auto sequences were built, because a thrown
                // FlException skips both the listener and the computation.
                ModelMethodAction.installListener(getWindow(), this);
                SolutionRunner.computeStudy(st, getProgressMonitor(), getWindow(), separator, startTime);
            } finally {
                st.getModel().updateDirtyChanges();
            }
        }
    }

    private Object findStudyContext() {
        Object target = getTargetContext();
        // A context entity that is no longer in the model counts as no context at all.
        if (target != null && !((ModelEntity)target).isInModel()) {
            target = null;
        }
        if (!(target instanceof Study)) {
            // The search climbs two container levels per step and stops at a Study or when no
            // grandparent exists, so the result can be a non-Study.
            while (target != null && !(target instanceof Study) 
            		&& ((ModelEntity)target).getContainer() != null
            		&& ((ModelEntity)target).getContainer().getContainer() != null) {
                target = ((ModelEntity)target).getContainer().getContainer();
            }
        }
        return target;
    }
    
    @Override
    public boolean runWithProgressThread() {
    	return false;
    }
    
    @Override
    public UndoType updateSequenceState() {
    	return UndoType.NONE;
    }
    
    @Override
    protected void onBegin() {
    	boolean resultsFound = false;
    	// Any active probe opens the results table up front, and resultsFound keeps optimization
    	// features from opening it a second time.
    	if (getWindow().getModel().probe().getActiveList().size() > 0) {
    		OptionalViewFactory.openView("results_table", this.getWindow(),hasProgress());
    		resultsFound = true;
    	}
    	
		Object study = findStudyContext();
        if (study instanceof Study) {
			Study theStudy = (Study)study;
            for (PropFeature sf : theStudy.feature()) {
            	if (sf.isActive()) { // otherwise not of interest. 
	            	String studyTypeId = sf.getOperation().getID();
	            	if (StudyFeatureID.Optimization.id().equals(studyTypeId)) {
	        	    	if (!resultsFound) {
	        	    		OptionalViewFactory.openView("results_table", this.getWindow(),hasProgress());
	        	    	}
	            	}
	            	// The first active batch or cluster feature opens the external process view
	            	// and ends the loop, so no later feature is checked, including optimization
	            	// ones.
	            	if (StudyFeatureID.Batch.id().equals(studyTypeId) ||
	            			StudyFeatureID.BatchSweep.id().equals(studyTypeId) ||
	            			StudyFeatureID.BatchDesignofExperiments.id().equals(studyTypeId) ||
	            			StudyFeatureID.ClusterComputing.id().equals(studyTypeId) ||
	            			StudyFeatureID.ClusterSweep.id().equals(studyTypeId)) {
	    				OptionalViewFactory.openView("external_process",this.getWindow(),hasProgress());
	    				break;
	            	}
            	} // end if (sf.isActive())...
            } // end for (PropFeature sf : theStudy.feature())...
        }
    }
    
    @Override
    protected void onEnd() {
		Object study = findStudyContext();
        if (study instanceof Study) {
			Study theStudy = (Study)study;
            for (PropFeature sf : theStudy.feature()) {
            	if (sf.isActive()) { // otherwise not of interest. 
	            	String studyTypeId = sf.getOperation().getID();
	            	// Each active optimization feature that still names a probe window has that
	            	// tag removed from the graphics window manager, and its probewindow setting is
	            	// reset to the empty string.
	            	if (StudyFeatureID.isOptimizationID(studyTypeId)) {
	            		if (!sf.getString("probewindow").equals("")) {
	            			this.getWindow().getGraphicsWindowManager().removeFromTagLists(sf.getString("probewindow"));
	            			sf.set("probewindow", "");
	            		}
	            	}
            	} // end if (sf.isActive())...
            }
        }
    }
    
    @Override
    public TooltipMode getTooltipMode() {
    	return TooltipMode.FULL;
    }    
}
