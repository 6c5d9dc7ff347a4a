package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionManager;

/**
 * Action for displaying list of external processes.
 */
public class ExternalProcessListAction extends TooltipLocalizedAction {
	
	/**
	 * Unique tag for this action
	 */
	public static final String TAG = "externalprocesslistaction";
	
	// CsActionManager
	private CsActionManager actionManager;
	
	/**
	 * Create the action.
	 * @param desktopWnd the desktop window of the action
	 * @param am the action manager to use
	 */
	public ExternalProcessListAction(DesktopWindow desktopWnd, CsActionManager am) {
		super(TAG, new CsIcon("batch_table.png"), "Display");
		setDesktop(desktopWnd);
		// The caller's manager is stored, so getWindowActionManager returns it instead of the
		// window's own manager.
		actionManager = am;
	}

	// Override since we have been passed the CsActionManager to be used. 
	@Override
	protected CsActionManager getWindowActionManager() {
		return actionManager;
	}
	
    /**
     * Update the tooltip for this action
     */
	@Override
    protected void updateTooltip() {
		// With a target action, the tooltip is the localized tooltipKey followed by the target's
		// text. Without one, a "no batch job" message is shown.
		if (getTargetActionId() != null)
			setToolTip ("#" + FlLocale.getString(tooltipKey, true) + " " + getTargetAction().getText());
		else
			setToolTip ("#" + FlLocale.getString("No_batch_job_to_display", true));
	}
	
	@Override
	public BlockingType getBlockingType() {
		return BlockingType.SELECTION_DEPENDENT;
	}
}
