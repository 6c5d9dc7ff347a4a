package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * Opens the table view
 */
public class ShowTableViewAction extends ViewOpenAction
{
    public static final String SHOW_TABLE_VIEW_TAG = "show_table_view";

    public ShowTableViewAction()
    {
        // Passes "Table" both as the text key and as the last argument.
        super(SHOW_TABLE_VIEW_TAG, CsAction.ActionType.a, "Table", new CsIcon(
                "post_table.png"), "Table");
    }

    /**
     * Return a key for the resource file entry for the topic to show the online help for
     */
    @Override
    public String getRibbonHelpKey()
    {
        return "view_results_table";
    }

    @Override
    protected String getViewName()
    {
        return "results_table";
    }
}
