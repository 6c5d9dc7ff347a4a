package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * Opens the External Process view
 */
public class ShowExternalProcessViewAction extends ViewOpenAction
{
    public static final String SHOW_EXTERNAL_PROCESS_TAG = "show_external_process_view";

    public ShowExternalProcessViewAction()
    {
        // Passes "External_process" both as the text key and as the last argument.
        super(SHOW_EXTERNAL_PROCESS_TAG, CsAction.ActionType.a, "External_process", new CsIcon("window_external_process.png"),
                "External_process");
    }

    /**  
     * Return a key for the resource file entry for the topic to show the online help for
     *  
     */
    @Override
    public String getRibbonHelpKey()
    {
        return "view_external_process";
    }

    @Override
    protected String getViewName()
    {
        // Differs from the tag and from the ribbon help key.
        return "external_process";
    }

}
