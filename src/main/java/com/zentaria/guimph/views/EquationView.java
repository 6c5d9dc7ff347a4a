/*
 * Content view for the "equation" container that never records and returns a new plain content
 * panel each time createContentPanel is called.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.ContentView;
import com.zentaria.widgets.CsContentPanel;

public class EquationView extends ContentView {

    public EquationView(String id) {
        super(id);
    }

    public boolean getRecording() {
        return false;
    }

    public String getContainerTag() {
        return "equation";
    }

    public CsContentPanel createContentPanel() {
        return new CsContentPanel();
    }
}
