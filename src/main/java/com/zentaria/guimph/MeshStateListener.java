/*
 * Enables a toggle action only while a current mesh exists: install registers a listener on the
 * window's GUI event manager that, on each current-mesh-changed event, enables the action if the
 * event carries a mesh sequence and disables it otherwise.
 */
package com.zentaria.guimph;

import com.zentaria.gui.ActionEnabler;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.model.dbimodel.MeshSequence;

/**
 * Helper class to enable/disable actions based on the presence of a mesh.
 */
public class MeshStateListener extends ActionEnabler<ToggleDesktopAction> {
    public MeshStateListener(ToggleDesktopAction menuAction) {
        super(menuAction);
    }
    
    /**
     * The window is cast to MphDesktopWindow, so any other DesktopWindow type throws
     * ClassCastException.
     */
    public void install(DesktopWindow desktopWindow) {
        ((MphDesktopWindow)desktopWindow).getGuiEventManager().addListener(new IGuiEventListener() {
            @Override
            public void handleGuiEvent(GuiEvent event) {
                if (GuiEvent.Type.CURRENTMESHCHANGED.equals(event.getType())) {
                    MeshSequence node = event.getMeshSequence();
                    menuAction.setEnabled(node!=null);
                }
            }
        });
    }
}
