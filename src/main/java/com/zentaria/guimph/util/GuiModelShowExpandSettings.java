/*
 * Answers show/expand settings from the GUI model of the active desktop via ShowExpandUtil, and
 * returns false while no application instance or active desktop exists.
 */
package com.zentaria.guimph.util;

import com.zentaria.gui.CsApplication;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.edit.util.IShowExpandProvider;
import com.zentaria.model.edit.util.ShowExpandType;

public class GuiModelShowExpandSettings implements IShowExpandProvider {

    public boolean get(ShowExpandType type) {
        if (CsApplication.getInstance() == null || CsApplication.getInstance().getActiveDesktop() == null) {
            return false;
        }
        return ShowExpandUtil.getSetting(((MphDesktopWindow) CsApplication.getInstance().getActiveDesktop()).getGuiModel(), type);
    }
}
