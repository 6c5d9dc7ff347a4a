package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

/**
 * Context adaptable action that can be given a target object
 * by calling {@link #setTarget(Object)}.
 * 
 *
 */
public abstract class ContextTargetAction extends MphContextAction {

	/**
	 * The current target of this action.
	 */
	private Object target = null;
	
	/**
	 * Creates a new action with the given properties.
	 * @param tag A unique string identifying this action entity.
	 * @param text Text string used to label this action.
	 * @param icon Icon to identify this action.
	 * @param accels The keyboard accelerators for this action.
	 */
	public ContextTargetAction(String tag, ActionType type,
			String text, CsIcon icon, String shortHelp, KeyboardAccelerator... accels) {
		// Both constructors start with no target; setTarget must be called before the target is
		// used.
		super(tag, type, text, icon, shortHelp, accels);
	}
	
	/**
	 * Creates a new action with the given properties.
	 * @param tag A unique string identifying this action entity.
	 * @param text Text string used to label this action.
	 * @param icon Icon to identify this action.
	 * @param accels The keyboard accelerators for this action.
	 */
	public ContextTargetAction(String tag, String text,
			CsIcon icon, KeyboardAccelerator... accels) {
		super(tag, text, icon, accels);
	}
	
	/**
	 * Set the target for this action
	 * @param o the target
	 */
	public void setTarget(Object o) {
		// The target stays until it is replaced or cleared, and null means no target.
		target = o;
	}

	/**
	 * Get the target for this action
	 * @return the target
	 */
	protected Object getTarget() {
		return target;
	}

	/**
	 * Clear the target
	 */
	protected void clearTarget() {
		// Afterwards getTarget returns null until setTarget is called again.
		target = null;
	}

    /**
     * Get the tooltip mode for this action.
     */
    @Override
    public TooltipMode getTooltipMode() {
        // Uses the short help as the tooltip.
        return TooltipMode.SHORT_HELP;
    }
}
