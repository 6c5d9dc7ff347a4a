/*
 * Quick access shortcut that reopens the most recent file by triggering the "recentfile0" action,
 * but only when the "file.recent.file0" preference holds a non-blank value; otherwise it throws
 * "No_recent_file_found".
 */
package com.zentaria.guimph.actions;

import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;

public class RecentFileAction extends MphBaseAction {

    public static final String ACTION_NAME = "quickaccess_recent_file";
    public static final String LABEL = "Recent_file";
    public static final String ICON_FILE = "recentfile0.png";

    public RecentFileAction() {
        super(ACTION_NAME, LABEL, new CsIcon(ICON_FILE));
    }

    @Override
    protected void doAction() {
        String recentFile = Preferences.getInstance().getPreference("file.recent.file0");
        // Null, empty and whitespace-only values all count as no recent file.
        if (recentFile != null && recentFile.trim().length() > 0) {
            this.getWindow().getActionManager().getAction(new CsActionInfo("recentfile0")).triggerAction();
        } else {
            throw new FlException("No_recent_file_found");
        }
    }

    @Override
    public void updateSavedState() {
    }

    @Override
    public boolean allowEnabledWhileParentDisabled() {
        return true;
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }
}
