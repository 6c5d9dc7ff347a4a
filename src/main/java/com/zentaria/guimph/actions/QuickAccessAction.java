package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.QuickAccessCommandsView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.changes.IToolbarChangeHandler;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;
import com.zentaria.widgets.menus.ICsQuickAccess;
import com.zentaria.widgets.recorder.RecorderToolbarCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

/** Action for creating toggle buttons in Quick Access menu.
 */
public abstract class QuickAccessAction extends MphBaseAction implements ICsQuickAccess {

    /** Constructs an action object with the input parameter. The short help is used for the tool tip.
	 * @param actionId Id identifying the action.
	 * @param text Text label for the action, used for menu items.
	 * @param icon Icon for the action. */
    public QuickAccessAction(String actionId, String text, CsIcon icon) {
        // The toggle type makes isSelected carry the button state, and the label doubles as the
        // short help that SHORT_HELP mode shows as the tooltip.
        super(actionId, CsAction.ActionType.TOGGLE, text, icon, text);
    }

    @Override
    protected void doAction() {
        // The toggle's current selected state decides whether the item is applied or removed.
        if (this.isSelected()) {
            applySelected();
        } else {
            removeSelected();
        }
        // After the change, the commands view is marked dirty and every window sharing the Quick
        // Access toolbar is re-synced, so all of them show the same state.
        markQuickAccessDirty(getWindow());
        refreshSharingWindows(getWindow());
    }

    /** This method should be implemented to do the apply changes of the QuickAccess action**/
    protected abstract void applySelected();

    /** This method should be implemented to do the remove changes of the Quick Access action**/
    protected abstract void removeSelected();

    /**
     * Syncs first so action selection matches the buttons, then marks the commands view dirty.
     */
    public static void refreshQuickAccess(DesktopWindow desktopWnd) {
        syncQuickAccessMenu(desktopWnd);
        markQuickAccessDirty(desktopWnd);
    }

    /**
     * Does nothing when the window has no view manager or the Quick Access commands view is not
     * open.
     */
    public static void markQuickAccessDirty(DesktopWindow desktopWnd) {
        ViewManager viewMgr = desktopWnd.getViewManager();
        if (viewMgr != null && viewMgr.hasView("quickaccesscommandsview")) {
            QuickAccessCommandsView view = (QuickAccessCommandsView) viewMgr.getView("quickaccesscommandsview");
            view.setDirty();
        }
    }

    /**
     * The menu manager returned by the sync is used, so the recorder receives the rebuilt
     * "quickmenu" from the same menu model.
     */
    public static void refreshSharingWindows(MphDesktopWindow mainWindow) {
        for (MphDesktopWindow window : mainWindow.getWindowsSharingQuickAccess()) {
            if (window.getRibbonAndMenuManager().getQuickAccess() == null) {
                // No Quick Access Toolbar in this window.
                continue;
            }
            CsMenuManager manager = syncQuickAccessMenu(window);
            WidgetRecorder recorder = window.getWidgetFactory().getWidgetRecorder();
            CsMenu recordedQuickMenu = manager.getMenu("quickmenu");
            IToolbarChangeHandler handler = recorder.getChangeHandlerFactory().createToolbarChangeHandler(
                    recordedQuickMenu,
                    window.getActionManager(),
                    recordedQuickMenu.getTag(),
                    false);
            recorder.record(new RecorderToolbarCommand(
                    "maincoretoolbar",
                    "maincoretoolbar",
                    "quickmenu",
                    handler));
        }
    }

    /**
	 * Sync the CsActionManager with the state of the ICsQuickAccess buttons
	 * in the Quick Access Toolbar.
	 * @param desktopWnd current window for which sync is called
	 * @return the CsMenuManager of desktopWnd, to make sure that the same menu model
	 *  object is used in the caller.
	 */
    protected static CsMenuManager syncQuickAccessMenu(DesktopWindow desktopWnd) {
        // A null Quick Access means this window has no such toolbar, so only the menu manager is
        // returned.
        CsRibbonAndMainMenuManager.CsRibbonQuickAccess quickMenu = desktopWnd.getRibbonAndMenuManager().getQuickAccess();
        if (quickMenu != null) {
            for (ICsQuickAccess quickButton : quickMenu.getQuickAccessItems()) {
                CsActionInfo actionInfo = new CsActionInfo(quickButton.getTag());
                CsActionManager actionMgr = desktopWnd.getActionManager();
                // Buttons whose tag has no registered action are skipped.
                if (actionMgr.hasAction(actionInfo)) {
                    actionMgr.getAction(actionInfo).setSelected(quickButton.isQuickAccessChecked());
                }
            }
            // The rebuild comes after every selection state is set, so it reflects all of them.
            quickMenu.rebuild(desktopWnd.getActionManager(), desktopWnd.getWidgetFactory());
        }
        return desktopWnd.getMenuManager();
    }

    @Override
    public void updateSavedState() { }

    @Override
    public UndoType getUndoType() {
        // Toggling Quick Access items is never recorded for undo.
        return UndoType.NONE;
    }

    @Override
    public TooltipMode getTooltipMode() {
        return TooltipMode.SHORT_HELP;
    }
}
