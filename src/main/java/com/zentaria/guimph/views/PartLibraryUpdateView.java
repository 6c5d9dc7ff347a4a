/*
 * Library update view for part libraries. It supplies the part library view ID, uses one title for
 * both the view and window descriptions, and uses one icon for both icons.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.modlib.LibraryUpdater;
import com.zentaria.guimph.modlib.PartLibraryManager;
import com.zentaria.widgets.CsIcon;

/**
 * View for updating the part libraries.
 */
public class PartLibraryUpdateView extends ApplicationLibraryUpdateView
{
    /** ID of this view. */
    public static final String ID = "partupdateview";
    private static final String TITLE = "Part_Library_Update";
    private static final CsIcon ICON = new CsIcon("part_library_update.png");

    public PartLibraryUpdateView() {
        super(ID);
    }

    @Override
    public String getLibraryViewID() {
        return "part_library";
    }

    @Override
    public String getDescription() {
        return TITLE;
    }

    @Override
    public String getWindowDescription() {
        return TITLE;
    }

    @Override
    public CsIcon getIcon() {
        return ICON;
    }

    @Override
    public CsIcon getWindowIcon() {
        return ICON;
    }

    @Override
    public LibraryUpdater getLibraryUpdateHelper() {
        // Fetched from PartLibraryManager on the first call and kept in the inherited field, so
        // later calls return the same helper.
        if (libraryUpdateHelper == null) {
            libraryUpdateHelper = PartLibraryManager.getPartInstance(getDesktop());
        }
        return libraryUpdateHelper;
    }

}
