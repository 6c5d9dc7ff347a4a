/*
 * Action that opens the "selection" view through ViewOpenAction, with its own tag, label, icon and
 * ribbon help key "view_selection".
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class SelectionViewAction extends ViewOpenAction {

    public static final String TAG = "open_selection_view";

    
    public SelectionViewAction()
    {
        super(TAG, CsAction.ActionType.NORMAL, "Selection_list", new CsIcon("selections.png"), null);
    }
    
    @Override
    protected String getViewName()
    {
        return "selection";
    }
    
    @Override
    public String getRibbonHelpKey()
    {
        return "view_selection";
    }
}
