package com.zentaria.guimph.events;

/**
 * Listener for the domain selection changes of one draw object.
 */
public interface DomainSelectionListener {

    /**
     * Domains of the draw object have been selected, deselected, confirmed or unconfirmed.
     */
    public void domainSelectionChanged(DomainEvent e);

    /**
     * Called after all listeners have been told of a selection change.
     */
    public void postSelectionChangedHandled();

    /**
     * Called when the selection change is complete.
     */
    public void finalSelectionChangedHandled();
}
