/*
 * Reset-view action under its own tag, tied to the view context and starting disabled.
 */
package com.zentaria.guimph.actions;

public class ResetCurrentViewAction extends ResetViewAction
{
    public final static String TAG2 = "resetcurrentviewaction";

    public ResetCurrentViewAction()
    {
        super(TAG2);
        setContextType(MphContextAction.ContextType.VIEW);
        setEnabled(false);
    }
    
}
