package com.zentaria.guimph.events;

/**
 * Listener for the domain suppression changes of one draw object.
 */
public interface DomainSuppressionListener {

    /**
     * Domains of the draw object have been suppressed (SELECT) or unsuppressed (DESELECT).
     */
    public void domainSuppressionChanged(DomainEvent e);

    /**
     * The domain suppression of the draw object has been inverted or set back.
     */
    public void domainSuppressionInverted(boolean inverted);
}
