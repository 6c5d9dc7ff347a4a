/*
 * Action that opens the view named "recovery_file_view" through ViewOpenAction, with its own tag,
 * label, icon and ribbon help key "view_recovery_file".
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class OpenRecoveryFileViewAction extends ViewOpenAction {

    public static final String TAG = "open_recovery_file_view";

    
    public OpenRecoveryFileViewAction()
    {
        super(TAG, CsAction.ActionType.NORMAL, "Recovery_files", new CsIcon("open_recovery_file.png"), null);
    }
    
    @Override
    protected String getViewName()
    {
        return "recovery_file_view";
    }
    
    @Override
    public String getRibbonHelpKey()
    {
        return "view_recovery_file";
    }
}
