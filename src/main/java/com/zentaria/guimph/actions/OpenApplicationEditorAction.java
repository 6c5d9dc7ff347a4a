/*
 * A push action that asks the primary desktop, not the window it was triggered in, to open its
 * EDITOR secondary window with no initializer, so it acts the same from any desktop.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.WindowType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * Opens the Application Builder: the editor window (WindowType.EDITOR) of the primary desktop,
 * the window the recorder names "applicationeditor".
 */
public class OpenApplicationEditorAction extends MphBaseAction {

    public static final String TAG = "open_application_editor";

    public OpenApplicationEditorAction() {
        // Passing null leaves the tooltip unset.
        super(TAG, CsAction.ActionType.PUSH, "Application_Builder", new CsIcon("application_builder.png"), null);
    }

    @Override
    protected void doAction() {
        getWindow().getPrimaryDesktop().openSecondaryWindow(WindowType.EDITOR, null);
    }
}
