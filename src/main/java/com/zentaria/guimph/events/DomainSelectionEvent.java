/*
 * Holds one selection dimension and the domain events for it; the fields are set only in the
 * constructor, but the array is the caller's own, so later writes to it show through getEvents.
 */
package com.zentaria.guimph.events;

/**
 * The domain changes of several draw objects at one selection dimension, sent by the
 * SelectionManager to its selection and suppression listeners.
 */
public class DomainSelectionEvent {

    private DomainEvent[] events;
    private int dimension;

    /**
     * @param events One domain event per changed draw object
     * @param dimension Selection dimension of all the events, like 1, 2 or 3
     */
    public DomainSelectionEvent(DomainEvent[] events, int dimension) {
        this.events = events;
        this.dimension = dimension;
    }

    /**
     * Returns the array given to the constructor, not a copy.
     */
    public DomainEvent[] getEvents() {
        return events;
    }

    public int getDimension() {
        return dimension;
    }
}
