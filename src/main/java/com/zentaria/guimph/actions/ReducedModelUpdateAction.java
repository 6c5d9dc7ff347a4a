/*
 * Reruns the source solver sequence of a reduced model selected in the model tree. Progress is
 * reported in a progress view, with that single sequence weighted 1 and starting at 0.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.ReducedModel;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * Update the data of a reduced model by running its source solver sequence.
 * 
 */
public class ReducedModelUpdateAction extends SolverUpdateAction {

	public static final String REDUCED_MODEL_UPDATE_ID = "reduced_model_update";

	public ReducedModelUpdateAction() {
		super(REDUCED_MODEL_UPDATE_ID, 
              "Update_reduced_model_data", 
              new CsIcon("refresh.png"), 
              new CsAction.KeyboardAccelerator[] {new CsAction.KeyboardAccelerator("F5")});
		
		setContextType(ContextType.TREE);
	}
	
	public int getAcceleratorPriority() {
		// This action and StudyUpdateAction both bind F5. This one returns 2 only when the tree
		// context is a ReducedModel and -1 otherwise, while StudyUpdateAction always returns 1.
		return resolveContext(getWindow(), ContextType.TREE, getMenuContext()) instanceof ReducedModel ? 2 : -1;
	}
	
	@Override
    protected ProgressType getProgressType() {
		return ProgressType.PROGRESSVIEW;
	}

	@Override
	protected void performAction() {
		Object selected = getTargetContext();

		// Any other selection does nothing.
		if (selected != null && selected instanceof ReducedModel) {
		    ReducedModel rm = (ReducedModel)selected;
		    SolverSequence ss = getModel().sol(rm.getSrc());
		    
		    FlHashMap<String, Double> progressInfo = new FlHashMap<String, Double>();
	        progressInfo.put(ss.tag(), 1d);
	        // The sequence is passed both as the container and as the sequence to run.
	        updateSequenceWeighted(ss, progressInfo, 0.0, ss, true);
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
