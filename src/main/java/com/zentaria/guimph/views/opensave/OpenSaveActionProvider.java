package com.zentaria.guimph.views.opensave;

import com.zentaria.guimph.MphDesktopWindow;

import java.util.List;

/**
 * Simple extension mechanism for GUI plugins that want to put
 * things in the open/save as screen.
 */
public interface OpenSaveActionProvider {
    /**
     * Returns items to display in "open" fullscreen.
     */
    List<OpenSaveItem> getOpenActions(MphDesktopWindow desktopWindow);

    /**
     * Returns items to display in "save as" fullscreen.
     */
    List<OpenSaveItem> getSaveAsActions(MphDesktopWindow desktopWindow);
}
