package com.zentaria.guimph.events;

/**
 * Listener for the suppression changes of the draw objects in a SelectionManager.
 */
public interface SuppressionListener {

    /**
     * Draw objects have been suppressed (SELECT) or unsuppressed (DESELECT).
     */
    public void drawObjectSuppressionChanged(DrawObjectEvent e);

    /**
     * Domains of draw objects have been suppressed or unsuppressed, one event per dimension.
     */
    public void drawDomainSuppressionChanged(DomainSelectionEvent[] e);

    /**
     * The suppression has been inverted or set back.
     */
    public void drawSuppressionInverted(boolean inverted);
}
