package com.zentaria.guimph.actions;

import com.zentaria.guimph.util.CadLicenseChecks;
import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.nativeutil.runnable.RunState;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.widgets.CsIcon;

/**
 * Solver update action that runs {@link #performAction()} with the automatic style updates
 * of the results switched off.
 * <p>
 * Note: The public constructors call {@link #setForceUseOfText(boolean)} with parameter
 * <code>true</code>.
 */
public abstract class SolverUpdateAction extends MphContextAction {
	
	/**
	 * Holds the value read in beforeAction so that afterAction restores the user's own setting
	 * instead of forcing it on.
	 */
	private boolean savedAutoStyleUpdates;
	
	/**
	 * With normalize set, a sequence's share is scaled by this value. With weights a=2 and b=6,
	 * sequence b gets 6/8 = 0.75, scaled to 0.7425.
	 */
	static double MAX_FRACTION = 0.99;
	static double MIN_FRACTION = 0.01;
	
    protected SolverUpdateAction(String actionId, String text, CsIcon icon, boolean forceUseOfText) {
        super(actionId, text, icon);
        setForceUseOfText(forceUseOfText);
    }

    /**
     * Constructor that adds the {@link #setForceUseOfText(boolean) force text} feature.
     *
     * @param actionId the action identifier
     * @param text the localization identifier for the action label.
     * @param icon the icon for the action.
     */
    public SolverUpdateAction(String actionId, String text, CsIcon icon) {
        this(actionId, text, icon, true);
    }
    
    /**
     * Constructor that adds the {@link #setForceUseOfText(boolean) force text} feature and
     * {@link KeyboardAccelerator}s.
     *
     * @param actionId the action identifier
     * @param text the localization identifier for the action label.
     * @param icon the icon for the action.
     * @param keys the keyboard accelerators.
     */
    public SolverUpdateAction(String actionId, String text, CsIcon icon,
                               KeyboardAccelerator... keys) {
        super(actionId, text, icon, keys);
        setForceUseOfText(true);
    }

    @Override
    protected final void doAction()
    {
    	// If the license check fails, the action returns before the auto switch is touched, so
    	// there is nothing to restore.
    	if (!CadLicenseChecks.checkCadLicenseForModel(getWindow()))
            return;
        // The finally block turns the switch back on and refreshes the tree even when
        // performAction throws. It always sets the switch to true, not to its earlier value.
        CadLicenseChecks.setAutoSwitchToCad(getWindow(), false);
        try
        {
            performAction();
        }
        finally
        {
            CadLicenseChecks.setAutoSwitchToCad(getWindow(), true);
            getWindow().getModelTree().refresh();
        }
    }
    
    /**
     * Performs the work of the action. Called from {@link #doAction()}.
     */
    protected abstract void performAction();
    
    @Override
    protected final void beforeAction() {
    	// Must be read before the next line turns it off, or afterAction would restore false.
    	savedAutoStyleUpdates = getWindow().getModel().result().isAutoStyleUpdates();
    	getWindow().getModel().result().setAutoStyleUpdates(false);
    	// Lifted only in afterAction, after onEnd, so onEnd still runs with updates suspended.
    	getWindow().getServerToClientPort().setUpdatesSuspended(true);
    	onBegin();   	
    }

    /**
     * Hook called when the action starts, after the automatic style updates are switched off.
     */
    protected void onBegin() {
    }

    @Override
    protected final void afterAction() {
    	// Restored before onEnd, so the hook sees the user's style setting again.
    	getWindow().getModel().result().setAutoStyleUpdates(savedAutoStyleUpdates);
      	onEnd();
    	getWindow().getServerToClientPort().setUpdatesSuspended(false);
    }

    /**
     * Hook called when the action ends.
     */
    protected void onEnd() {
    }
    
    /**
     * Updates one sequence, using its share of the total weight as progress fraction.
     * If normalize is true, the fraction is scaled by {@link #MAX_FRACTION}.
     * 
     * @param context
     *            the context to run
     * @param computeWeights
     *            the weights for each sequence
     * @param start
     *            the progress start value from where to run
     * @param sequence
     *            the sequence
     * @param normalize
     *            indicates if the fraction is scaled
     * @return the progress value where the run stopped
     */
    protected double updateSequenceWeighted(ModelEntity context, FlHashMap<String, Double> computeWeights, double start, SolverSequence sequence, boolean normalize) {
    	// A sequence whose tag is not in the map gets fraction 0, so the progress does not move
    	// for it.
    	double weightSum = 0;

        for (double w : computeWeights.values())
            weightSum += w;
    	
       	double fraction = 0.0;
        if (computeWeights.get(sequence.tag()) != null)
    		fraction = computeWeights.get(sequence.tag()) / weightSum;
       	
       	if (normalize) {
           fraction *= MAX_FRACTION;
       	}
       	
    	// failed stays true only if beginStep throws. endStep is then skipped, so every endStep
    	// pairs with a successful beginStep.
    	boolean failed = true;
    	try
        {
            RunState.beginStep("Update", start, fraction, new String[0],
                "#" + sequence.label(), "", 0, false);
            failed = false;
            sequence.updateSolution();
        }
        finally
        {
            if (!failed)
                RunState.endStep();
            // The returned value is start plus this fraction, so callers can chain sequences. In
            // the example, 0.25 becomes 0.9925.
            start += fraction;
        }
    	
		return start;
    }
    
    /**
     * Updates one sequence, using the remaining progress range from start to 1.
     * 
     * @param start
     *            the progress start value from where to run
     * @param sequence
     *            the sequence
     */
    protected void updateSequence(double start, SolverSequence sequence) {
    	// Takes the rest of the range up to 1. For example, start 0.7425 gives 0.2575.
    	double fraction = 1 - start;
        
        boolean failed = true;
        try
        {
        	
            RunState.beginStep("Update", start, fraction, new String[0], "#" + sequence.label(), "", 0, false);
            failed = false;
            SolutionRunner.plotSolution(sequence, getProgressMonitor(), getWindow());            
        }
        finally
        {
            if (!failed)
                RunState.endStep();
        }

    }

    @Override
    public boolean skipsUndo()
    {
        // Runs outside the undo history.
        return true;
    }
    
    @Override
    public TooltipMode getTooltipMode() {
    	return TooltipMode.EXTENDED;
    }
}
