/*
 * Links a toggle button to a CsAction in both directions. A click reaches triggerActivated, which
 * either forces the button back to selected or runs the action. Action events reach the sync
 * methods, which copy the action's enabled, visible and selected state onto the button. setAction
 * must be called before clicks can run anything. Each selection change made from code is wrapped
 * in beginUpdate/endUpdate.
 */
package com.zentaria.guimph.views;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsToggleButton;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionEvent;
import com.zentaria.widgets.actions.ICsActionListener;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

/**
 * A toggle button which can especially be used for toolbars. It can have an action which is triggered on a click and which
 * updates selection on the button when notified.
 */
public abstract class ActionToggleButton extends CsToggleButton implements ICsActionListener, ICsTriggerListener {
    private CsAction action;
    private boolean updateGuard;

    public ActionToggleButton(String tag, CsIcon icon) {
        super(tag, icon);
        addTriggerListener(this);
    }

    public ActionToggleButton(String tag, String alternativeTag, CsIcon icon) {
        super(tag, alternativeTag, icon);
        addTriggerListener(this);
    }

    /**
     * Stores the action and registers this button as its listener, so the action must be non-null
     * or addActionListener throws.
     */
    public void setAction(CsAction action) {
        this.action = action;
        action.addActionListener(this);
    }

    public void setUpdateGuard(boolean updateGuard) {
        this.updateGuard = updateGuard;
    }

    @Override
    public void triggerActivated(CsTriggerEvent e) {
        // In group mode with the guard on, a click on an unselected button only sets selection
        // back to true and does not run the action. Trigger handling is switched off around the
        // change and is restored in the finally block even if setSelected throws.
        if (groupMode && updateGuard && !isSelected()) {
            setTriggerEnabled(false);
            beginUpdate();
            try {
                setSelected(true);
            } finally {
                endUpdate();
                setTriggerEnabled(true);
            }
        } else if (action != null) {
            // Otherwise, the click runs the action if one is set, and the action updates
            // selection; with no action the click does nothing here.
            action.triggerActionAndUpdateSelect();
        }
    }

    public void syncEnabled(CsActionEvent e) {
        setEnabled(e.getAction().isEnabled());
    }

    public void syncVisible(CsActionEvent e) {
        setVisible(e.getAction().isVisible());
    }

    /**
     * The finally block guarantees endUpdate runs even when setSelected fails, so the update
     * bracket stays balanced.
     */
    public void syncSelection(CsActionEvent e) {
        beginUpdate();
        try {
            setSelected(e.getAction().isSelected());
        } finally {
            endUpdate();
        }
    }

    /**
     * The remaining listener callbacks are deliberate no-ops; only the sync methods react to the
     * action.
     */
    public void onActionPerformed(CsActionEvent e) {
    }

    public void onActionSetup(CsActionEvent e) {
    }

    public void onActionRemoved(CsActionEvent e) {
    }

    public static class ActivateButton extends ActionToggleButton {

        public ActivateButton(String tag) {
            super(tag, new CsIcon("onoff.png"));
            setTooltip("Activate");
        }

        /**
         * Reads isSelected after calling super, so the icon follows the state the button actually
         * ended in, not the argument.
         */
        @Override
        public void setSelected(boolean b) {
            super.setSelected(b);
            if (isSelected()) {
                setIcon(new CsIcon("offon.png"));
            } else {
                setIcon(new CsIcon("onoff.png"));
            }
        }
    }

    public static class ActivateStyledButton extends ActionToggleButton {

        /**
         * Same icon swap as ActivateButton, but styled through a style name instead of a tooltip.
         */
        public ActivateStyledButton(String tag) {
            super(tag, new CsIcon("onoff.png"));
            setStyleName("ActivateButtonStyle");
            applyStyle();
        }

        @Override
        public void setSelected(boolean b) {
            super.setSelected(b);
            if (isSelected()) {
                setIcon(new CsIcon("offon.png"));
            } else {
                setIcon(new CsIcon("onoff.png"));
            }
        }

    }

}
