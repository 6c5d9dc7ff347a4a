package com.zentaria.guimph.views.opensave;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Open screen: "Recent" comes first, then "Browse", then the items from each provider in array
 * order.
 */
public class OpenFullScreen extends OpenSaveFullScreen {
    public static final String ID = "openfullscreen";

    public OpenFullScreen() {
        super(ID, "Open", new CsIcon("open.png"));
    }

    @Override
    protected List<OpenSaveItem> createItems() {
        MphDesktopWindow desktopWindow = (MphDesktopWindow) getDesktop();

        List<OpenSaveItem> items = new ArrayList<>();

        // Add recently opened files
        items.add(new RecentFilesItem(this));

        // Add "Open..." action
        items.add(new OpenFileItem(this));

        // Loop through the things that add items:
        Arrays.stream(actionProviders).forEach(p -> {
            // Provider items follow the two fixed items, in the order of actionProviders.
            items.addAll(p.getOpenActions(desktopWindow));
        });

        return items;
    }

    @Override
    public void preShow() {
        super.preShow();

        // Reset the selection, then select the first entry
        actionList.setSelectedIndices(new int[]{});
        // Index 0 is always the Recent item. Clearing first makes this a change from no selection,
        // so onSelectionChanged shows and refreshes that card again.
        actionList.setSelectedIndices(new int[]{0});
    }
}
