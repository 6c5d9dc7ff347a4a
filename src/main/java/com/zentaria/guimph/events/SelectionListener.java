package com.zentaria.guimph.events;

/**
 * Listener for the object and domain selection changes of the draw objects in a SelectionManager.
 */
public interface SelectionListener {

    /**
     * Draw objects have been selected, deselected, confirmed or unconfirmed.
     */
    public void drawObjectSelectionChanged(DrawObjectEvent e);

    /**
     * Domains of draw objects have been selected or deselected.
     */
    public void drawDomainSelectionChanged(DomainSelectionEvent e);

    /**
     * Called after all listeners have been told of a selection change.
     */
    public void postSelectionChangedHandled();
}
