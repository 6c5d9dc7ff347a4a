/*
 * Turns a toolbar button into a cycle over a fixed list of action ids. When run with a target set,
 * it deselects the targeted action, finds the next enabled action after it in the list, then
 * triggers and selects that action. The undo type it reports is that of the action that would be
 * triggered next, or NONE when no target is set or no enabled action is found. The target id comes
 * from the forwarding base class, so both methods do nothing until it is set.
 */
package com.zentaria.guimph.actions;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.List;

/**
 * Triggers the next enabled action in a cycle of actions.
 */
public abstract class CyclingAction extends MphIconTextAction {

	private List<String> actionTags;
	
	
	protected CyclingAction( String id, List<String> actionIds, CsIcon icon, String text, KeyboardAccelerator... acceleratorKeys ) {
		super(id, icon, text, acceleratorKeys);
		actionTags = actionIds;
	}
	
	
	@Override
	protected void doAction() {
		if (getTargetActionId() != null) {
			getTargetAction().setSelected(false);
			CsAction toBeTriggered = findNextEnabledAction();
			if (toBeTriggered != null) {
				toBeTriggered.triggerAction();
				toBeTriggered.setSelected(true);
			}
		}
	}
	
	
	@Override
	public UndoType updateSequenceState() {
		if (getTargetActionId() != null) {
			CsAction toBeTriggered = findNextEnabledAction();
			if (toBeTriggered != null) {
				return toBeTriggered.getUndoType();
			}
		}
		return UndoType.NONE;
	}


	/**
	 * When toolbar button triggered, triggered actions depends on targeted action.
	 * 
	 * @return action to be triggered - null if no action to trigger
	 */
	private CsAction findNextEnabledAction() {
		String targetActionId0 = getTargetActionId();
		if (targetActionId0 != null) {
			CsAction targetAction;
			String tag;
			// The search starts just after the target's index and wraps to 0 past the end; with
			// ids [a, b, c] and target c it checks a, then b, then c itself before giving up.
			int i = actionTags.indexOf(targetActionId0);
			int j = i;
			do {
				j = j == actionTags.size() - 1 ? 0 : j + 1; // circular
				tag = actionTags.get(j);
				targetAction = getWindow().getActionManager().getAction(new CsActionInfo(tag) );
				if ( targetAction.isEnabled() )
					return targetAction;
			} while (j != i);
		}
		return null;
	}

}
