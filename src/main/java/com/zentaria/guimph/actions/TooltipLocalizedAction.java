/*
 * Builds a forwarding action's tooltip at runtime from the localized text of its tooltip key,
 * which is the text passed to the constructor. When a target is set, the target's text follows in
 * parentheses, as in "#Hide (Wireframe)"; with no target only the localized text follows the #.
 */
package com.zentaria.guimph.actions;

import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * Actions which tooltip depends on translations
 */
public abstract class TooltipLocalizedAction extends TargetedAction {

	protected String tooltipKey;
	
	protected TooltipLocalizedAction( String id, CsIcon icon, String tooltip, KeyboardAccelerator... acceleratorKeys ) {
		super(id, icon, tooltip, acceleratorKeys);
		tooltipKey = tooltip;
	}
	
	
	/** Constructs tooltip for action at runtime */
	@Override
	protected void updateTooltip() {
		if (getTargetActionId() != null) {
			setToolTip("#" + FlLocale.getString(tooltipKey, true) + " (" + getTargetAction().getText() + ")");
		} else {
			setToolTip("#" + FlLocale.getString(tooltipKey, true));
		}
	}
	
	
	@Override
	public TooltipMode getTooltipMode() {
		return TooltipMode.CUSTOM;
	}

}
