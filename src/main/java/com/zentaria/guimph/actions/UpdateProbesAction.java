/*
 * Re-evaluates the active probe in context and then reruns the one-dimensional probe table plot
 * groups in the results whose window is among the updated windows. The work is split into RunState
 * progress stages, and stopCount records whether a stage is open so that it is ended inline, in
 * the retry path or in the finally block. If evaluation fails with anything other than
 * cancellation, the solution named by dspTag is updated and the whole action is run again once.
 * The static retried flag blocks a second retry and is reset in finally.
 */
package com.zentaria.guimph.actions;

import com.zentaria.core.probe.ProbeEvaluationUtil;
import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.nativeutil.runnable.RunState;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;

import java.util.HashMap;
import java.util.List;

/**
 * Action for updating probes and their probe table plots.
 *
 */
public class UpdateProbesAction extends ProbeTableUpdateAction {

    public static final String TAG = "probe_update";
    
    /**
     * Static, so all instances share it; this lets the recursive call in the catch block see that
     * a retry has already happened.
     */
    private static boolean retried = false;

    public UpdateProbesAction() {
        super(TAG, "Update_results", new CsIcon("refresh.png"));
        setForceUseOfText(true);
    }

    @Override
    protected void doAction() {
        Object context = getTargetContext();
        if (context instanceof ProbeFeature) {
            ProbeFeature probe = (ProbeFeature) context;
            
            // An inactive probe is left untouched and no progress stage is opened.
            if (!probe.isActive()) {
            	return;
            }
                        
            // initialize dataset to use for evaluation
            Model model = getModel();
            // A null solution tag turns off the solution-update retry in the catch block.
            String dspTag = ProbeEvaluationUtil.getSolutionTag(model);
            
			// Now we have to update each plot group associated with a probe plot...
            int stopCount = 0;
            try {

            	// Add the probes to be updated to a HashMap  
            	HashMap probesToUpdate=new HashMap<>();
            	// The first stage covers progress from 0.0 with a width of 0.03.
            	double fraction = 0.03;
            	RunState.begin( "Update_probes", 0.0, fraction /*progress range*/,  
            			/*handlers*/ new String[0], 
            			"" /*information*/, "" /*suffix*/, 0.0, false/*prompt*/, ""/*log file*/, 
            			true /*start thread*/, false /*use gauge talk*/);
            	stopCount = 1;
            	probe.genResult(dspTag);
            	// For DomainPoint and BoundaryPoint probes, each active sub-feature is queued
            	// instead of the probe itself.
            	if (probe.getOperationID().equals("DomainPoint") || probe.getOperationID().equals("BoundaryPoint") ) {
            		for (PropFeature pf : (List<PropFeature>) (List) probe.getFeature().getActiveList()) {
            			ProbeFeature probe2=(ProbeFeature)pf;
            			ModelInternalUtil.addProbe(probesToUpdate,probe2);
            		}
            	} else {
                	ModelInternalUtil.addProbe(probesToUpdate,probe);
            	}
            	if (stopCount != 0) {
                    RunState range = RunState.end();
                    stopCount = 0;
                    // A canceled stage becomes an FlException with the message
                    // 'Evaluation_canceled', which the catch block checks, so cancellation never
                    // leads to a retry.
                    if (range != null && range.isCanceled()) {
                        throw new FlException("Evaluation_canceled");
                     }
          		}
            	stopCount = 0;
            	
                FlStringList windowTags=new FlStringList();
                // windowTags is filled by updateProbeTables and then passed through
                // FlStringUtil.unique before plot groups are matched against it.
                updateProbeTables(probesToUpdate, windowTags, model);
                String[] winTagsArray=FlStringUtil.unique(windowTags.toArray());
            	
            	// Now find all the probe table plot groups in the results that use the updated windows.
            	if (winTagsArray.length > 0) {
            		// Each matching plot group gets an equal share of progress: with 4 window
            		// tags, fraction becomes 0.25. With no tags, fraction keeps its earlier value
            		// of 0.03.
            		fraction = 1.0/winTagsArray.length;
            	}
            	double progress = 0.0;
            	for (PropFeature pf : (List<PropFeature>) (List) model.result().getFeature().getActiveList()) {
            		ResultFeature rf=(ResultFeature)pf;
            		// A plot group is rerun only if it is one-dimensional, has a probe tag other
            		// than 'none' and its window is among the updated ones.
            		if (rf.isPlotGroup() && (rf.getSDim() == 1 ) && !"none".equals(rf.getString("probetag")) && FlStringUtil.contains(winTagsArray, rf.getString("window"))) {
            			String info = "#"+rf.label();
                        RunState.begin( "Update_probes",progress, fraction,  
                        		/*handlers*/ new String[0], 
                        		/*information*/ info, "" /*suffix*/, 0.0, false/*prompt*/, ""/*log file*/, 
                        		true /*start thread*/, false /*use gauge talk*/);
                        stopCount = 1;
                        rf.run();
                        // Progress starts advance in steps of fraction; with 0.25 the stages start
                        // at 0.0, 0.25, 0.5 and 0.75.
                        progress += fraction;
                        if (stopCount != 0) {
                            RunState range = RunState.end();
                            stopCount = 0;
                            if (range != null && range.isCanceled()) {
                                throw new FlException("Evaluation_canceled");
                             }
                  		}
                	}
                }
            	
            } catch (FlException e) {
            	// Retrying happens only once, only when a solution tag exists, and only for
            	// failures that are neither cancel exceptions nor the 'Evaluation_canceled'
            	// message.
            	if (!retried && dspTag != null && !e.isCancelException() && !"Evaluation_canceled".equals(e.getMessage())) {
            		try {
            			// Closes any stage left open by the failure before the solution-update
            			// stage begins.
            			if (stopCount != 0) {
            				RunState range = RunState.end();
            				stopCount = 0;
            				if (range != null && range.isCanceled()) {
            					throw new FlException("Evaluation_canceled");
            				}
            			}
            			stopCount = 0;

            			// The solution update takes the first half of the progress range, and the
            			// rerun stage opened afterwards starts at 0.5 and covers the second half.
            			RunState.begin("Update_probes",0.0, 0.5, new String[0], "" /*information*/, "" /*suffix*/, 0.0, false/*prompt*/, ""/*log file*/,
            					true /*start thread*/, false /*use gauge talk*/);
            			stopCount = 1;
            			model.sol(dspTag).updateSolution();
              
            			// try again, but only once
            			retried = true;
            			if (stopCount != 0) {
            				RunState range = RunState.end();
            				stopCount = 0;
            				if (range != null && range.isCanceled()) {
            					throw new FlException("Evaluation_canceled");
            				}
            			}
            			stopCount = 0;
            			
                        RunState.begin( "Update_probes", 0.5,/*progress*/ 0.5/*progress range*/,  
                        		/*handlers*/ new String[0], 
                        		""/*information*/, ""/*suffix*/, 0.0, false/*prompt*/, ""/*log file*/, 
                        		true /*start thread*/, false /*use gauge talk*/);
                        stopCount = 1;
            			// Reruns the whole action; because retried is now true, a second
            			// non-cancel failure is rethrown instead of retried.
            			UpdateProbesAction.this.doAction();
            		} catch (FlException e2) {            			
            			throw e2;
            		}
            	} else {
            		throw e;
            	}
            }
            finally {
            	// Ends a stage still open after an exception, and clears retried so that the next
            	// run may retry again.
            	if (stopCount != 0) {
                    RunState.end();
          		}
            	retried = false;
            }
        }
    }
    
    @Override
    protected void prepareAction() {
        // Prepares the optional 'results_table' view for this window, passing whether the action
        // has progress.
        OptionalViewFactory.prepareView("results_table", this.getWindow(), 
        		hasProgress());
    }
    
    @Override
    protected ProgressType getProgressType() {
    	return ProgressType.PROGRESSVIEW;
    }

    @Override
    protected UndoType updateSequenceState() {
        // Reports the update as a result change rather than a model change.
        return UndoType.RESULT_CHANGE;
    }
}
