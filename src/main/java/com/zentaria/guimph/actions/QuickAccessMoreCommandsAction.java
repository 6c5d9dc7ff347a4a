/*
 * Opens the quick access commands dialog without blocking, reusing the "quickaccesscommandsview"
 * view when the view manager already holds one and otherwise building a new view over the quick
 * access model of the ribbon and menu manager.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.views.QuickAccessCommandsView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;

public class QuickAccessMoreCommandsAction extends MphBaseAction {

    public static final String ACTION_NAME = "quick_access_more_commands";

    public QuickAccessMoreCommandsAction() {
        super("quick_access_more_commands", "More_commands...", null);
    }

    @Override
    protected void doAction() {
        ViewManager viewMgr = this.getWindow().getViewManager();
        if (viewMgr.hasView("quickaccesscommandsview")) {
            viewMgr.showDialogAsync(viewMgr.getView("quickaccesscommandsview"));
        }
        else {
            // Built around the quick access model kept by the ribbon and menu manager.
            viewMgr.showDialogAsync(new QuickAccessCommandsView(this.getWindow(), 
                    this.getWindow().getRibbonAndMenuManager().getQuickAccessModel()));
        }
    }

    /**
     * Left empty, so this action changes no saved state.
     */
    @Override
    public void updateSavedState() {
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.SIMPLE;
    }
}
