/*
 * Opens the part library view and passes the currently selected geometry subsequence call to the
 * chooseFeature method of the view's library helper. The action is not undoable and leaves the
 * saved state unchanged.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.guimph.modlib.PartLibraryView;
import com.zentaria.guimph.modlib.PartLibraryViewHelper;
import com.zentaria.model.dbimodel.GeomSubsequenceCallFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;

public class ChoosePartLibraryAction extends MphBaseAction
{
    public static final String ID = "choose_from_part_library";
    
    public ChoosePartLibraryAction() 
    {        
        super(
                ID, 
                CsAction.ActionType.NORMAL, 
                "Choose_from_library...", 
                PartLibraryView.ICON, null);
    }

//--------------------------------------------------------------------------------------------------

    @Override
    protected void doAction()
    {
        // The view must be opened before it is looked up under the same "part_library" name,
        // because the cast on the next line expects getView to return it.
        OptionalViewFactory.openView("part_library", getWindow());
        
        PartLibraryView pv = (PartLibraryView) getWindow().getViewManager().getView("part_library");
        PartLibraryViewHelper helper = (PartLibraryViewHelper) pv.getLibraryHelper();
        
        // The model context must be a GeomSubsequenceCallFeature; any other context fails this
        // cast with a ClassCastException.
        helper.chooseFeature((GeomSubsequenceCallFeature) this.getWindow().getModelContext().getContext());
    }

//--------------------------------------------------------------------------------------------------
    
    @Override
    public UndoType getUndoType()
    {
        return UndoType.NOT_UNDOABLE; //not undoable
    }
    
//--------------------------------------------------------------------------------------------------

    @Override
    public void updateSavedState()
    {
    }
    
//--------------------------------------------------------------------------------------------------
}
