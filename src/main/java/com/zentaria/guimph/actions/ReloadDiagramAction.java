package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Action for reloading diagram symbols for the handler of the current Physics.
 *
 */
public class ReloadDiagramAction extends MphBaseAction {

    /**
     * A unique string identifying this action entity.
     */
    public final static String TAG = "reload_diagram";

    /**
     * Creates a new action with a given id.
     */
    public ReloadDiagramAction() {
        super(TAG, "#Reload diagram symbols",
                new CsIcon("reset_desktop.png"));
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    @Override
    protected void doAction() {
        // Action is a "doPerformAction" action and does its operation in doPerformAction.
    }

    @Override
    protected void doPerformAction() {
        MphDesktopWindow desktopWnd = this.getWindow();
        // Uses the GUI model's current physics, not the tree selection as the other diagram
        // actions do.
        Physics physics = desktopWnd.getGuiModel().getCurrentPhysics();
        // A missing physics or diagram logs a message and stops.
        if (physics == null || (physics.diagram() == null)) {
            desktopWnd.appendLogMessage("#Invalid node selected.");
            return;
        }

        // Only fires the reload event for the physics' diagram contribution; listeners do the
        // reloading. The confirmation is logged right after the event fires.
        desktopWnd.getGuiEventManager().fireReloadDiagramDatabase(physics.getApp().getDiagramContribution());
        desktopWnd.appendLogMessage("#Diagram symbols reloaded");
    }

    @Override
    public ActionSize getPreferredSize() {
        return ActionSize.SMALL;
    }

    @Override
    public TooltipMode getTooltipMode() {
        return TooltipMode.SHORT_HELP;
    }
}
