package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

/** Action opening the method editor Debug log.
 */
public class OpenDebugLogViewAction extends ViewOpenAction {

    /**
	 * A unique string identifying this action entity.
	 */
    public static final String TAG = "open_debug_log_view";

    public OpenDebugLogViewAction() {
        // This is a push action with no short help; it opens the view named by getViewName.
        super(TAG, ActionType.PUSH, "Debug_log", new CsIcon("app_debug_log.png"), null);

    }

    @Override
    public String getRibbonHelpKey() {
        return "view_debug_log";
    }

    @Override
    protected String getViewName() {
        return "MethodEditorDebugLogView";
    }

    @Override
    public BlockingType getBlockingType() {
        return BlockingType.NON_BLOCKING;
    }
}
