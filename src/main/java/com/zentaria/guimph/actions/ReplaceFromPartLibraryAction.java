/*
 * Opens the part library view and asks its helper to replace the geometry subsequence that is the
 * window's current model context with a library part. The action is logged rather than undoable
 * and leaves the saved state untouched.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.guimph.modlib.PartLibraryView;
import com.zentaria.guimph.modlib.PartLibraryViewHelper;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;

public class ReplaceFromPartLibraryAction extends MphBaseAction
{
    public static final String TAG = "replace_from_part_library";
    
    public ReplaceFromPartLibraryAction()
    {
        super(TAG, CsAction.ActionType.NORMAL, "Replace_from_library...", PartLibraryView.ICON, null);
    }

    @Override
    protected void doAction() 
    {
        OptionalViewFactory.openView("part_library", getWindow());
        
        // The view must exist under "part_library" once openView returns, and the current context
        // must be a GeomSubsequence, or these casts fail.
        PartLibraryViewHelper helper = (PartLibraryViewHelper)(((PartLibraryView)getWindow().getViewManager().getView("part_library")).getLibraryHelper());
        helper.replaceSubsequence((GeomSubsequence)getWindow().getModelContext().getContext());
	}
    
    @Override
	public UndoType getUndoType()
	{
		return UndoType.LOGGED;
	}

	@Override
	public void updateSavedState ( )
    {
    }

}
