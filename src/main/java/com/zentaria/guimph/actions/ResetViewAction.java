/*
 * Asks for confirmation, then resets a graphics view to its defaults and re-renders the main axis
 * view. The action starts from its target context and walks up the container chain to the nearest
 * View. resetView is static, so a given view and window can also be reset directly.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.View;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class ResetViewAction extends MphContextAction
{
    public final static String TAG = "resetviewaction";

	public ResetViewAction()
    {
        this(TAG);
    }
    
	/**
	 * Lets subclasses such as ResetCurrentViewAction register under their own tag.
	 */
	protected ResetViewAction(String viewAction)
	{
		super(viewAction, "Reset_to_default", new CsIcon("reset_to_default.png"));
	}

	@Override
	protected void doAction() 
    {
		PrimitiveModelEntity targetObj = (PrimitiveModelEntity) getTargetContext();
        // Example: a node two levels below a view climbs two containers to reach it; if the chain
        // reaches null first, nothing happens.
        while (targetObj != null && !(targetObj instanceof View))
            targetObj = targetObj.getContainer(); // Check parent if not a view.
        if (targetObj instanceof View)
        {
            View viewSequence = (View)targetObj;
            resetView(viewSequence, getWindow());
		}
	}
    
    public static void resetView(View viewSequence, MphDesktopWindow desktopWindow)
    {
        // Do nothing if the user answers no.
        QuestionView.Answer doDelete = desktopWindow.getViewManager().showQuestionDialog(
            QuestionView.Type.YES_NO,
            "Confirm_delete",
            "Are_you_sure_you_want_to_reset_the_view_this_will_delete_any_hide_nodes");
        if ( doDelete.equals(QuestionView.Answer.YES) )
        {
            // The reset comes before rendering so the canvas shows the default state.
            desktopWindow.getMainGuiAxisView().resetViewToDefault(viewSequence); 
            desktopWindow.getMainGuiAxisView().renderCanvas(); 
        } 
    }
	
	@Override
    public boolean runWithProgressThread( ) 
    {
        return false;
    }

	@Override
	protected UndoType updateSequenceState ( )
	{
		return UndoType.LOGGED;
	}

}
