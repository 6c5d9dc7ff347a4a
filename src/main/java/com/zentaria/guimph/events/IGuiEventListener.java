package com.zentaria.guimph.events;

/**
 * Interface for listening to GUI events.
 */
public interface IGuiEventListener {

    /**
     * Called on the display event queue. If it throws a RuntimeException, the remaining listeners
     * still run, and the exception is rethrown afterwards.
     */
    public void handleGuiEvent(GuiEvent evt);
}
