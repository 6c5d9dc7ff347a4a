/*
 * Applies pending desktop property or canvas setting changes to the main axis view, then repaints
 * that view, and reports itself to undo handling as a view-only change.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/** Button to apply the desktop properties or changes of the main canvas view. */
public class ApplyViewAction extends MphContextAction
{
    public static final String ID =  "applyviewaction";

//-------------------------------------------------------------------------------------------------

    public ApplyViewAction()
    {
        super(ID, "Update", new CsIcon("manual_check_for_updates.png"));
        this.setForceUseOfText(true);        
    }

//-------------------------------------------------------------------------------------------------

    @Override
    protected void doAction()
    {
        MphDesktopWindow window = getWindow();
        
        //desktop properties or canvas settings have changed -> apply
        window.getMainGuiAxisView().applyCanvasView();
        
        // The repaint comes after applyCanvasView so that the redraw already uses the newly
        // applied settings.
        window.repaintMainAxisView();
    }

//-------------------------------------------------------------------------------------------------

    @Override
    public UndoType updateSequenceState() 
    { 
        // VIEW_ONLY is returned as the undo classification, which fits the fact that doAction only
        // touches the axis view and its repaint.
        return UndoType.VIEW_ONLY; 
    }

//-------------------------------------------------------------------------------------------------



//-------------------------------------------------------------------------------------------------

}
