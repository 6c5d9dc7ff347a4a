/*
 * Resets the reduced model selected in the tree to its default configuration, as an undoable step
 * with no progress display and no progress thread.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.ReducedModel;
import com.zentaria.model.util.ReducedModelCandidate;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class ResetReducedModelAction extends MphContextAction
{
	public final static String TAG = "reduced_model_reset";

	public ResetReducedModelAction()
	{
		super(TAG, "Reset_to_default", new CsIcon( "reset_to_default.png" ) );
		setContextType(MphContextAction.ContextType.TREE);
	}

    @Override
    protected ProgressType getProgressType()
    {
        return ProgressType.NONE;
    }
	
	
	@Override
	protected void doAction ( )
	{
		Object targetObj = getTargetContext();
		// Any other context, or none, makes the action a no-op.
		if( targetObj != null && targetObj instanceof ReducedModel )
		{
			try
			{
				ReducedModel romTarget = (ReducedModel) targetObj;
				// The default configuration from the model's ROM data is wrapped in a new
				// candidate and applied.
				ReducedModelCandidate candidate = new ReducedModelCandidate( romTarget.getROMData().getDefaultConfiguration() );
				
				romTarget.setConfiguration(candidate);			
			}
			catch(Exception ex )
			{
				// Failures are only printed, so the action still completes; if the failure came
				// before setConfiguration, the configuration stays as it was.
				ex.printStackTrace();
			}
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
    public CsAction.ActionSize getPreferredSize ( )
    {
        return CsAction.ActionSize.SMALL;
    }

    
}
