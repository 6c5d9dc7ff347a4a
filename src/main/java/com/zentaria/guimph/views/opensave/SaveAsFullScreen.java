/*
 * Builds the item list of the Save As screen: a fixed browse item comes first, then every item
 * that each entry of actionProviders returns for the desktop window, in array order. After the
 * base preShow, preShow leaves the list with nothing selected, so showing the screen starts no
 * item's action.
 */
package com.zentaria.guimph.views.opensave;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Save As screen: "Browse" comes first, then the items from each provider in array order.
 */
public class SaveAsFullScreen extends OpenSaveFullScreen {
    public static final String ID = "saveasfullscreen";

    public SaveAsFullScreen() {
        super(ID, "Save_as", new CsIcon("save_as.png"));
    }

    @Override
    protected List<OpenSaveItem> createItems() {
        // The desktop is cast without a check, so this screen must run on an MphDesktopWindow; any
        // other desktop throws ClassCastException here.
        MphDesktopWindow desktopWindow = (MphDesktopWindow) getDesktop();

        List<OpenSaveItem> items = new ArrayList<>();

        // Add "Save As..." action
        items.add(new SaveAsItem(this));

        // Loop through the things that add items:
        Arrays.stream(actionProviders).forEach(p -> {
            // Provider items follow the fixed item, in the order of actionProviders.
            items.addAll(p.getSaveAsActions(desktopWindow));
        });

        return items;
    }

    @Override
    public void preShow() {
        super.preShow();

        // Start with no selection: index 0 is the Browse item, whose action would run at once.
        actionList.setSelectedIndices(new int[]{});
    }
}
