package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

/**
 * MphBaseAction which affects a TargetedAction
 */
public abstract class MphTargetedAction extends MphContextAction // abstract since it's only meant to be subclassed
{
    private String targetTag;
    private boolean runTarget = true;

    /**
     * Shorter form; the target is updated after every run.
     */
    protected MphTargetedAction(String actionTag, String targetActionTag, CsAction.ActionType type, String textKey,
            CsIcon icon, CsAction.KeyboardAccelerator... accelerators) {
        this(actionTag, targetActionTag, type, textKey, icon, true, accelerators);
    }

    /**
     * With runTarget false, doAction() leaves the target's id alone; a subclass can still call
     * runTargetAction() when it decides to.
     */
    protected MphTargetedAction(String actionTag, String targetActionTag, CsAction.ActionType type,
                                String textKey, CsIcon icon, boolean runTarget, CsAction.KeyboardAccelerator... accelerators)
    {
        super(actionTag, type, textKey, icon, (String)null, accelerators);
        this.targetTag = targetActionTag;
        this.runTarget = runTarget;
    }

    /**
     * Implement MphBaseAction. This can't be overridden; it runs the subclass-defined part and then,
     * if enabled, records this action's tag in the targeted action.
     */
    @Override
    protected final void doAction()
    {
        this.runWithProgressView();
        // The target is looked up even when runTarget is false; when it is true, the target then
        // points at this action's tag.
        TargetedAction targetAction = this.getTargetAction();
        if (this.runTarget)
            targetAction.setTargetActionId(this.getTag());
    }

    /**
     * This is called from doAction(). The base class does nothing, while a subclass should
     * implement it in order to do its work before the common part runs.
     */
    protected void runWithProgressView() {}

    /**
     *
     * @return the targeted action
     */
    protected TargetedAction getTargetAction()
    {
        // Looked up by tag on every call, in the window's action manager unless
        // getTargetActionManager() is overridden; the cast requires the action under that tag to
        // be a TargetedAction.
        return (TargetedAction) this.getTargetActionManager().getAction(new CsActionInfo(this.targetTag));
    }

    /**
     *
     * @return CsActionManager for finding the target
     */
    protected CsActionManager getTargetActionManager()
    {
        return this.getWindow().getActionManager();
    }

    /**
     * Method for subclass, so it doesn't have to duplicate part of doAction()
     */
    protected final void runTargetAction()
    {
        this.getTargetAction().setTargetActionId(this.getTag());
    }
}
