/*
 * Configures the shared library view helper for parts: it supplies the tag, the view name, the
 * preference key for user part libraries and a listing depth of four levels, and leaves preview
 * and download as no-ops.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.nativeutil.properties.PropSet;

public class PartLibraryPage extends AbstractLibraryViewHelper {

    public PartLibraryPage(AbstractView view, PropSet properties) {
        super(view, properties);
    }

    @Override
    public String getLibraryTag() {
        return "parts";
    }

    @Override
    protected String getUserLibraryPrefKey() {
        return "geometry.library.userpartlibraries";
    }

    @Override
    protected String getViewName() {
        return "part_library";
    }

    @Override
    public void openPreview(String name) {
    }

    @Override
    public void downloadModel(String name) {
    }

    /**
     * @return level depth for listing
     */
    @Override
    protected int getSearchDepth() {
        return 4;
    }
}
