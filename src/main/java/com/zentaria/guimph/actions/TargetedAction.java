/*
 * Forwards execution to another action, looked up by id in the window's action manager. The target
 * id starts null, and while it is null or not registered, doAction does nothing and the undo type
 * is NONE; otherwise the undo type is the target's. Setting or clearing the target calls
 * updateTooltip so subclasses can reflect the new target. onBeforeTrigger runs just before the
 * forwarded trigger.
 */
package com.zentaria.guimph.actions;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

/**
 * An action that forwards its execution to another action.
 */
public abstract class TargetedAction extends MphContextAction {
	/**
	 * action to forward performing on
	 */
	private String targetActionId = null;
	
	protected TargetedAction( String id, CsIcon icon, String text, KeyboardAccelerator... acceleratorKeys ) {
		super(id, ActionType.FORWARDING, text, icon, text, acceleratorKeys);
	}
	
	
	/**
	 * Expects targetActionId to be set; callers check it first.
	 */
	protected CsAction getTargetAction() {
		return getWindowActionManager().getAction(new CsActionInfo(targetActionId));
	}
	
	protected CsActionManager getWindowActionManager() {
		return getWindow().getActionManager();
	}

	
	@Override
	protected void doAction() {
		if (targetActionId != null && getWindowActionManager().hasAction(new CsActionInfo(targetActionId))) {
			onBeforeTrigger();
			getTargetAction().triggerAction();
		}
	}
	
	/**
	 * Hook called before target action trigger - use to apply custom behavior
	 */
	protected void onBeforeTrigger() { }

	
	@Override
	protected UndoType updateSequenceState() {
		if (targetActionId != null && getWindowActionManager().hasAction(new CsActionInfo(targetActionId))) {
			return getTargetAction().getUndoType();
		}
		return UndoType.NONE;
	}


	
	
	public void setTargetActionId( String targetActionId ) {
		this.targetActionId = targetActionId;
		// The tooltip is refreshed after the assignment so it reads the new target.
		updateTooltip();
	}

	
	/**
	 * Reacquire default tooltip
	 */
	protected abstract void updateTooltip();


	public String getTargetActionId() {
		return targetActionId;
	}
	
	
	public void clearTargetAction() {
		targetActionId = null;
		
		updateTooltip();
	}

}
