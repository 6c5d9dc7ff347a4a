/*
 * Closes the progress window that the library file service shows for this desktop window,
 * identified by the window's tag. The action is excluded from recording and reports IGNORE for
 * undo handling.
 */
package com.zentaria.guimph.actions;

import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.UndoType;

public class CloseProgressWindowAction extends MphContextAction
{
    public static final String ID = "closeprogresswindow";
    
    public CloseProgressWindowAction()
    {
        super(ID, "#Image snapshot", null);
        setRecording(false);
    }

//--------------------------------------------------------------------------------------------------

    @Override
    protected void doAction()
    {
        //closes window showing the progress of the running functionality
        LibraryFileService.getInstance().closeProgress(getWindow().getTag());	
    }

//--------------------------------------------------------------------------------------------------

    @Override
    protected UndoType updateSequenceState()
    {
        return UndoType.IGNORE;
    }

//--------------------------------------------------------------------------------------------------
}
