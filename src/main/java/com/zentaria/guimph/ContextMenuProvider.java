/*
 * Builds a context menu for the current context object through the desktop window, with defaults
 * turned off; with no context object it returns null instead of a menu.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.widgets.menus.CsMenuManager;

public class ContextMenuProvider extends ContextMenuAction {
    public ContextMenuProvider(MphContextAction.ContextType contextType) {
        super(contextType);
    }

    @Override
    protected CsMenuManager createMenuManager() {
        boolean useDefaults = false;
        MphDesktopWindow mphDesktopWindow = getDesktop();
        return contextObject == null ? null : mphDesktopWindow.createContextMenu(contextObject, useDefaults);
    }

}
