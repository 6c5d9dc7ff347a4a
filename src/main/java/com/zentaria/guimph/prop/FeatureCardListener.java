/*
 * On any card change, ignores the event's details and asks the window's current feature view, if
 * it is a FeatureSelectionHost, to update its external select-state mode handler.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.FeatureSelectionHost;
import com.zentaria.widgets.events.CsCardEvent;
import com.zentaria.widgets.events.ICsCardListener;

public class FeatureCardListener implements ICsCardListener {
    private final MphDesktopWindow window;

    public FeatureCardListener(DesktopWindow window) {
        // The cast requires an MphDesktopWindow; any other DesktopWindow throws ClassCastException
        // here.
        this.window = (MphDesktopWindow)window;
    }

    @Override
    public void onCardChanged(CsCardEvent e) {
        FeatureViewInfo view = window.getFeatureViewManager().getCurrentView();
        if (view instanceof FeatureSelectionHost) {
            ((FeatureSelectionHost)view).updateExternalSelectStateModeHandler();
        }
    }
}
