package com.zentaria.guimph.modlib;

import com.zentaria.gui.DesktopWindow;

import java.util.HashMap;

/**
 * Part library manager
 */
public class PartLibraryManager extends ApplicationLibraryManager {

    /**
     * This map is separate from the inherited instances map, so one window can hold both a part
     * manager and an application manager.
     */
    private static HashMap<DesktopWindow, PartLibraryManager> partInstances =
            new HashMap<DesktopWindow, PartLibraryManager>(1);

    /**
     * Calling this constructor directly bypasses registration in partInstances.
     */
    public PartLibraryManager(DesktopWindow window) {
        super(window);
    }

    /**
     * Get the manager of a window, creating it on first use
     *
     * @param window
     *            of interest
     * @return manager
     */
    public static PartLibraryManager getPartInstance(DesktopWindow window) {
        // This follows the same create-on-first-use pattern as getInstance, but for part managers.
        PartLibraryManager manager = partInstances.get(window);
        if (manager == null) {
            manager = new PartLibraryManager(window);
            partInstances.put(window, manager);
        }
        return manager;
    }

    /**
     * Get id of the view of interest
     */
    @Override
    protected String getLibraryId() {
        return "part_library";
    }

    /**
     * Library type tag
     */
    @Override
    protected String getLibraryType() {
        return "parts";
    }

    /**
     * Parts do not use documentation
     */
    @Override
    protected boolean usesDocumentation() {
        return false;
    }

    /**
     * Part library is never headless
     */
    @Override
    public boolean isHeadless() {
        // The first flag of setBusy is ignored here.
        return false;
    }

    /**
     * Do nothing
     */
    @Override
    public void reloadLibrary() {
    }

}
